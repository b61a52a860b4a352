/*
 * Groupie row that shows one title in its heading text view; its id is the title's hash code, so
 * rows with equal titles share an id.
 */
package co.uk.evmeto.manage.presentation.tariff.cca

import android.widget.TextView

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import co.uk.evmeto.manage.Resources
import uk.co.evmeto.android.R

class HeaderRow(private val title: String) : Item<ViewHolder>(title.hashCode().toLong())
{
	override fun getLayout() = R.layout.item_cca_header_row

	override fun bind(viewHolder: ViewHolder, @Suppress("UNUSED_PARAMETER") position: Int)
	{
		viewHolder.itemView.run {
			setTag(R.id.tag_test, "agreement_title")

			findViewById<TextView>(Resources.ViewId.heading).text = title
		}
	}
}
