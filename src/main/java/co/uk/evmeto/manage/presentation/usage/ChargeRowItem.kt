/*
 * Binds a single list row for additional payments: it hides the cost button, shows a spacer, sets
 * a fixed heading in anchor blue and fills the value from the allowances' formatted additional
 * charges. Tapping the heading opens a light information dialog with an OK button.
 */
package co.uk.evmeto.manage.presentation.usage

import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import co.uk.evmeto.manage.Resources.ViewId as viewId
import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse
import co.uk.evmeto.manage.net.tesco.models.additionalPaymentsFormatted
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

/**
 * allowances may be null; the row still binds, and the value text is then set from a null result.
 */
class ChargeRowItem(
        private val allowances: AllowancesResponse?

) : Item<ViewHolder>(R.id.view_type_charge_row.toLong()) {
    override fun getLayout() = R.layout.item_charge_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.apply {
            // The tag marks this view as the additional payments row, unlike usage rows, whose tag
            // carries the allowance type.
            setTag(R.id.tag_test, "additional_payments")

            //Cost
            findViewById<ImageView>(viewId.button).visibility = View.GONE
            findViewById<Space>(viewId.space).visibility = View.VISIBLE

            //Headings
            findViewById<TextView>(viewId.subheading).visibility = View.GONE
            findViewById<TextView>(viewId.heading).apply {
                text = context.getString(R.string.additional_payments)
                setTextColor(android.support.v4.content.ContextCompat.getColor(context, R.color.anchor_blue))
            }
            //Values
            findViewById<TextView>(viewId.value).apply {
                text = allowances?.charges?.additionalPaymentsFormatted()
            }

            // The listener is reset on every bind, replacing whatever a recycled view held before.
            findViewById<TextView>(viewId.heading).setOnClickListener {
                context?.let { context ->
                    com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                            .theme(com.afollestad.materialdialogs.Theme.LIGHT)
                            .title(R.string.additional_payments)
                            .content(R.string.additional_payments_info)
                            .positiveText(android.R.string.ok)
                            .show()
                }
            }
        }
    }
}
