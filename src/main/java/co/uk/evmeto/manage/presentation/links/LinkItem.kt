package co.uk.evmeto.manage.presentation.links

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.App_linksResponse_links
import com.f.a.f
import com.f.a.k
import com.squareup.picasso.Picasso
import uk.co.evmeto.android.R

/**
 * The item id comes from the title's hash, so two links with the same title share an id.
 */
class LinkItem(val link: App_linksResponse_links) : f<k>(link.title.hashCode().toLong()) {

    override fun a(): Int = R.layout.item_link

    override fun a(viewHolder: k, position: Int) {
        viewHolder.a.let {
            it.findViewById<TextView>(Resources.ViewId.title).text = link.title

            // The image view is made visible before Picasso loads the link image into it.
            it.findViewById<ImageView>(Resources.ViewId.image).visibility = View.VISIBLE
            Picasso.with(it.context)
                    .load(Uri.parse(link.image_url))
                    .into(viewHolder.a.findViewById<ImageView>(Resources.ViewId.image))
        }
    }
}
