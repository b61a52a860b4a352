/*
 * Renders one heading string as a Groupie row in header_row; its stable id is the string's hash,
 * so identical headings share an id.
 */
package co.uk.evmeto.manage.presentation.roamingRates

import android.widget.TextView

import co.uk.evmeto.manage.Resources

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import uk.co.evmeto.android.R

class HeaderItem(private val text: String) : Item<ViewHolder>(text.hashCode().toLong()) {

    override fun getLayout() = R.layout.header_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(Resources.ViewId.heading).text = text
    }
}
