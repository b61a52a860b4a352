/*
 * Renders one earlier bill as a tappable row in the bills list. Binding shows the bill's month as
 * an accent-coloured heading and its formatted total as the value, hides the subheading, and tags
 * the row with its list index. The row's id is the invoice number's hash, or 0 when the bill or
 * its invoice number is null.
 */
package co.uk.evmeto.manage.presentation.bill

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.uk.evmeto.manage.net.tesco.models.BillSummaryResponse
import co.uk.evmeto.manage.net.tesco.models.monthName
import co.uk.evmeto.manage.net.tesco.models.totalAmountFormatted
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

class BillChargeItem(
    val bill: BillSummaryResponse?,
    val position: Int
) : Item<ViewHolder>(bill?.invoice_number?.hashCode()?.toLong() ?: 0L) {

    override fun getLayout(): Int = R.layout.item_charge_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.run {
            // The tag uses the index the fragment passed to the constructor, not the adapter
            // position given to bind, so the bill at index 1 is tagged "bill:1".
            setTag(R.id.tag_test, "bill:${this@BillChargeItem.position}")
            findViewById<ImageView>(R.id.button).setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_keyboard_arrow_right_black_24dp)
            )
            findViewById<TextView>(R.id.subheading).visibility = View.GONE // Hide this field.
            findViewById<TextView>(R.id.heading).setTextColor(
                ContextCompat.getColor(context, R.color.colorAccent)
            )
            findViewById<TextView>(R.id.heading).text = context.getString(
                R.string.bill_heading,
                bill?.monthName()
            )
            findViewById<TextView>(R.id.value).text = bill?.totalAmountFormatted()
        }
    }
}
