/*
 * Builds the usage-charges row of the tariff list from one TariffResponse. It shows a fixed
 * heading, a subheading from the tariff's description and bundle description, and the formatted
 * tariff amount, and it hides the device credit button. The fragment adds one of these right after
 * the header row whenever a tariff is present.
 */
package co.uk.evmeto.manage.presentation.tariff

import android.view.View
import android.widget.Button
import android.widget.TextView

import co.uk.evmeto.manage.Resources.ViewId
import co.uk.evmeto.manage.net.tesco.models.TariffResponse
import co.uk.evmeto.manage.net.tesco.models.tariffAmountFormatted
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import uk.co.evmeto.android.R

class TariffChargeItem(
        private val tariffResponse: TariffResponse
) : Item<ViewHolder>() {
    override fun getLayout(): Int = R.layout.item_tariff_charge_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.apply {
            // Tags the row view under tag_test with the value tariff; the header row uses
            // total_cost under the same key.
            setTag(R.id.tag_test, "tariff")

            findViewById<TextView>(ViewId.heading).apply {
                text = context.getString(R.string.tariff_usage_charges)
            }

            val tariff = tariffResponse.tariff
            // The subheading text is only set when tariff details are present, and cleared otherwise.
            if (tariff != null) {
                findViewById<TextView>(ViewId.subheading).apply {
                    text = context.getString(R.string.tariff_description, tariff.description, tariff.tariff_bundle_description)
                }
            } else {
                // Rows are recycled, so without clearing, a reused view would keep a subheading
                // from an earlier tariff.
                findViewById<TextView>(ViewId.subheading).text = null
            }

            findViewById<TextView>(ViewId.subheadingValue).apply {
                text = context.getString(R.string.tariff_value, tariffResponse.tariffAmountFormatted())
            }

            // Hidden on every bind; nothing in this item ever makes the button visible.
            findViewById<Button>(ViewId.device_credit_button).apply {
                visibility = View.GONE
            }
        }
    }
}
