package co.uk.evmeto.manage.presentation.list.rows

import android.widget.TextView
import co.uk.evmeto.manage.Resources
import com.f.a.f
import com.f.a.k
import uk.co.evmeto.android.R

/**
 * The row id is the text's hash code. Rows with equal text share an id, and null text gives 0.
 */
class MessageRow(
    private val text: String?
) : f<k>(text?.hashCode()?.toLong() ?: 0L) {

    override fun a(): Int {
        return R.layout.item_message_row
    }

    override fun a(viewHolder: k, position: Int) {
        with(viewHolder.a) {

            findViewById<TextView>(Resources.ViewId.message).apply {
                this.text = this@MessageRow.text
            }
        }
    }
}
