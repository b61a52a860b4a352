/*
 * A Groupie list row that shows an optional title in the title row layout.
 */
package co.uk.evmeto.manage.presentation.list.rows

import android.widget.TextView
import co.uk.evmeto.manage.Resources
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

/**
 * The id comes from the title's hash code and is 0 when the title is null; equal titles produce
 * equal ids.
 */
class TitleRow(
    private val title: String?
) : Item<ViewHolder>(title?.hashCode()?.toLong() ?: 0L) {

    override fun getLayout(): Int {
        return R.layout.item_title_row
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        with(viewHolder.itemView) {

            findViewById<TextView>(Resources.ViewId.title).apply {
                // A null title leaves the TextView empty.
                this.text = this@TitleRow.title
            }
        }
    }
}
