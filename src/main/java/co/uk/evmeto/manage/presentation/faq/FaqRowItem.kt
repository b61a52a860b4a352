package co.uk.evmeto.manage.presentation.faq

import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.FaqItem
import com.f.a.f
import com.f.a.k
import uk.co.evmeto.android.R

/**
 * Shows one FAQ title. The long passed on is derived from the FAQ id, so the same id always yields
 * the same value.
 */
class FaqRowItem(val faqItem: FaqItem) : f<k>(faqItem.id.hashCode().toLong()) {
    override fun a(): Int = R.layout.item_faq_row

    override fun a(viewHolder: k, i: Int) {
        val v = viewHolder.itemView

        val title = v.findViewById<TextView>(Resources.ViewId.title)
        title.text = faqItem.title
    }
}
