package co.uk.evmeto.manage.presentation.list.rows

import android.widget.TextView
import co.uk.evmeto.manage.Resources
import com.f.a.f
import com.f.a.k
import uk.co.evmeto.android.R

/**
 * The row id is the title's hash code. Rows with equal titles share an id, and null gives 0.
 */
class TitleRow(
    private val title: String?
) : f<k>(title?.hashCode()?.toLong() ?: 0L) {

    override fun a(): Int {
        return R.layout.item_title_row
    }

    override fun a(viewHolder: k, position: Int) {
        with(viewHolder.a) {

            findViewById<TextView>(Resources.ViewId.title).apply {
                this.text = this@TitleRow.title
            }
        }
    }
}
