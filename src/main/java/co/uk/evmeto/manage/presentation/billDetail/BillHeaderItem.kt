/*
 * Renders the top row of a bill: month heading, total amount and a subheading with the bill date,
 * period and payment date. The header's stable id is the hash of the invoice number.
 */
package co.uk.evmeto.manage.presentation.billDetail

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.BillDetailsResponse
import co.uk.evmeto.manage.net.tesco.models.amountFormatted
import co.uk.evmeto.manage.net.tesco.models.billDateFormatted
import co.uk.evmeto.manage.net.tesco.models.monthName
import co.uk.evmeto.manage.net.tesco.models.paymentDateFormatted
import co.uk.evmeto.manage.net.tesco.models.periodFormatted
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

class BillHeaderItem(private val item: BillDetailsResponse): Item<ViewHolder>(item.invoice_number.hashCode().toLong()) {

    override fun getLayout(): Int = R.layout.item_bill_header_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView
        // INVISIBLE hides the button but keeps its space in the row.
        view.findViewById<ImageView>(Resources.ViewId.button).visibility = View.INVISIBLE
        view.findViewById<TextView>(Resources.ViewId.heading).text = view.context.getString(R.string.bill_heading, item.monthName())
        view.findViewById<TextView>(Resources.ViewId.value).text = item.amountFormatted()
        val subheading = view.context.getString(R.string.bill_detail_subheading, item.billDateFormatted(), item.periodFormatted(), item.paymentDateFormatted())
        val subheadingSpannable = SpannableString(subheading)
        // Colour the text after each ':' up to the end of its line
        var end = 0
        var colon = subheading.indexOf(':', end, true)
        while (colon > -1) {
            end = subheading.indexOf('\n', colon, true)
            if (end == -1) {
                end = subheading.length
            }
            subheadingSpannable.setSpan(ForegroundColorSpan(Color.BLACK), colon + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            colon = subheading.indexOf(':', end, true)
        }
        view.findViewById<TextView>(Resources.ViewId.subheading).text = subheadingSpannable
    }
}
