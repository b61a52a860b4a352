/*
 * Renders one app link as a Groupie list row: the title goes into a text view, and Picasso loads
 * the image URL into an image view after that view is made visible.
 */
package co.uk.evmeto.manage.presentation.links

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.App_linksResponse_links
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import com.squareup.picasso.Picasso
import uk.co.evmeto.android.R

/**
 * The item id is the title's hash, so two links with the same title, or with colliding title
 * hashes, get the same id.
 */
class LinkItem(val link: App_linksResponse_links) : Item<ViewHolder>(link.title.hashCode().toLong()) {

    override fun getLayout(): Int = R.layout.item_link

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.let {
            it.findViewById<TextView>(Resources.ViewId.title).text = link.title

            it.findViewById<ImageView>(Resources.ViewId.image).visibility = View.VISIBLE
            Picasso.with(it.context)
                    .load(Uri.parse(link.image_url))
                    .into(viewHolder.itemView.findViewById<ImageView>(Resources.ViewId.image))
        }
    }
}
