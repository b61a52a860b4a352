/*
 * Renders the newest bill as the list's header row, showing the month heading, the formatted total
 * and a subheading with the bill and payment dates. In the subheading, the text after each ':' up
 * to the end of its line is drawn black. The row's id is the invoice number's hash, and its test
 * tag is always "bill:0".
 */
package co.uk.evmeto.manage.presentation.bill

import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.TextView
import co.uk.evmeto.manage.net.tesco.models.BillSummaryResponse
import co.uk.evmeto.manage.net.tesco.models.billDateFormatted
import co.uk.evmeto.manage.net.tesco.models.monthName
import co.uk.evmeto.manage.net.tesco.models.paymentDateFormatted
import co.uk.evmeto.manage.net.tesco.models.totalAmountFormatted
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

class BillHeaderItem(
    val bill: BillSummaryResponse
) : Item<ViewHolder>(bill.invoice_number.hashCode().toLong()) {

    override fun getLayout(): Int = R.layout.item_bill_header_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.run {
            setTag(R.id.tag_test, "bill:0")
            findViewById<ImageView>(R.id.button).setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_keyboard_arrow_right_black_24dp)
            )
            findViewById<TextView>(R.id.heading).text = context.getString(
                R.string.bill_heading,
                bill.monthName()
            )
            findViewById<TextView>(R.id.value).text = bill.totalAmountFormatted()
            val source = context.getString(
                R.string.bill_summary_subheading,
                bill.billDateFormatted(),
                bill.paymentDateFormatted()
            )
            // Colour the text after each ':' up to the end of its line.
            val coloredText = SpannableString(source)
            var start = 0
            while (true) {
                start = source.indexOf(':', start, true)
                if (start == -1) break
                var end = source.indexOf('\n', start, true)
                // The last line has no newline after it, so its span runs to the end of the text.
                if (end == -1) end = source.length
                // ++start skips the colon itself, so "Bill: X\nPaid: Y" spans " X" and " Y". The
                // search then resumes at the newline.
                coloredText.setSpan(ForegroundColorSpan(Color.BLACK), ++start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = end
            }
            findViewById<TextView>(R.id.subheading).text = coloredText
        }
    }

}
