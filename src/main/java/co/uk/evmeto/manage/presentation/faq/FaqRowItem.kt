/*
 * Renders one FAQ as a list row showing its title. The item id comes from the FAQ id's hash, so
 * rows for the same FAQ share an id across section updates.
 */
package co.uk.evmeto.manage.presentation.faq

import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.FaqItem
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

class FaqRowItem(val faqItem: FaqItem) : Item<ViewHolder>(faqItem.id.hashCode().toLong()) {
    override fun getLayout(): Int = R.layout.item_faq_row

    override fun bind(viewHolder: ViewHolder, i: Int) {
        val v = viewHolder.itemView

        val title = v.findViewById<TextView>(Resources.ViewId.title)
        title.text = faqItem.title
    }
}
