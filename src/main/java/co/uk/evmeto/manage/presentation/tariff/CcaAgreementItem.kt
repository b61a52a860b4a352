/*
 * Renders one CCA agreement as a row with a fixed heading, the formatted cost, the device
 * descriptions and a device credit button that passes the agreement to the presenter's
 * onAgreementSelected. Unlike the bundle rows, its layout never changes and it sets only the test
 * tag.
 */
package co.uk.evmeto.manage.presentation.tariff

import android.view.View
import android.widget.Button
import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_cca_agreements
import co.uk.evmeto.manage.net.tesco.models.costFormatted
import co.uk.evmeto.manage.net.tesco.models.deviceDescriptionsFormatted
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

class CcaAgreementItem(private val agreement: TariffResponse_cca_agreements,
                       private val position: Int,
                       private val presenter: TariffContract.Presenter
) : Item<ViewHolder>() {

    override fun getLayout(): Int = R.layout.item_tariff_charge_row

    override fun bind(viewHolder: ViewHolder, index: Int) {
        with(viewHolder.itemView) {
            // The tag is "agreement-" plus the position, for example "agreement-0" for the first
            // row.
            setTag(R.id.tag_test, "agreement-$position")

            findViewById<TextView>(Resources.ViewId.heading).text = this.context.getString(R.string.tariff_device_charges)
            // Both the cost and the device descriptions go through the same tariff_value format
            // string.
            findViewById<TextView>(Resources.ViewId.subheadingValue).text = this.context.getString(R.string.tariff_value,
                    agreement.costFormatted())

            findViewById<TextView>(Resources.ViewId.subheading).text = this.context.getString(R.string.tariff_value,
                    agreement.deviceDescriptionsFormatted())
            // The device credit button is always shown on an agreement
            // row.
            findViewById<Button>(Resources.ViewId.device_credit_button).setVisibility(View.VISIBLE)
            // Setting the listener again on each bind makes a reused row report its current
            // agreement.
            findViewById<Button>(Resources.ViewId.device_credit_button).setOnClickListener { presenter.onAgreementSelected(agreement) }
        }
    }
}
