/*
 * A Groupie list row that binds an optional text string into the message row layout.
 */
package co.uk.evmeto.manage.presentation.list.rows

import android.widget.TextView
import co.uk.evmeto.manage.Resources
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

/**
 * The item id is the text's hash code, or 0 for null text, so two rows with equal text get the
 * same id.
 */
class MessageRow(
    private val text: String?
) : Item<ViewHolder>(text?.hashCode()?.toLong() ?: 0L) {

    override fun getLayout(): Int {
        return R.layout.item_message_row
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        with(viewHolder.itemView) {

            findViewById<TextView>(Resources.ViewId.message).apply {
                // A null text leaves the TextView empty.
                this.text = this@MessageRow.text
            }
        }
    }
}
