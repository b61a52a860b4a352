/*
 * Renders the safety buffer bundle as a row in the plain bundle layout, with a fixed heading, no
 * price and a subheading taken from the account's safety buffer status. The button label comes
 * from the bundle's allowed action, as in BundleItem. A tap calls onBundleSelected with the
 * bundle, so the presenter handles it like any other bundle.
 */
package co.uk.evmeto.manage.presentation.tariff

import android.view.View
import android.widget.Button
import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.AccountResponse_safety_buffer
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles.Allowed_actionEnum
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles.Group_typeEnum
import co.uk.evmeto.manage.net.tesco.models.toHeading
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

class SafetyBufferItem(private val groupType: Group_typeEnum,
                       private val bundle: TariffResponse_bundles,
                       private val account: AccountResponse?,
                       private val position: Int,
                       private val presenter: TariffContract.Presenter,
                       private val safetyBuffer: AccountResponse_safety_buffer?
) : Item<ViewHolder>() {

    override fun getLayout(): Int = R.layout.item_bundle_row

    override fun bind(viewHolder: ViewHolder, index: Int) {
        with(viewHolder.itemView) {
            setTag(R.id.tag_test, "${groupType.value}.$position")
            // This row is never marked as a group start, unlike the first ONE_OFF row in
            // BundleItem.
            setTag(R.id.tag_group, false)

            findViewById<TextView>(Resources.ViewId.heading).text = this.context.getString(R.string.safety_buffer)

            // The price is always hidden here, even if the bundle carries a cost.
            findViewById<TextView>(Resources.ViewId.value).visibility = View.GONE

            safetyBuffer?.let {
                // Only the status "has_safety_buffer" gives the formatted heading; any other
                // status and a null safety buffer both show the no_safety_buffer text.
                if (safetyBuffer.status == "has_safety_buffer") findViewById<TextView>(Resources.ViewId.subheading).text = safetyBuffer.toHeading(this.context)
                else findViewById<TextView>(Resources.ViewId.subheading).text = this.context.getString(R.string.no_safety_buffer)
            } ?: run { findViewById<TextView>(Resources.ViewId.subheading).text = this.context.getString(R.string.no_safety_buffer) }

            // NOT_ALLOWED maps to 0, which takeIf turns into null, so the button is hidden; ADD
            // and CHANGE show their labels.
            when (bundle.allowed_action){
                Allowed_actionEnum.ADD -> R.string.btn_add
                Allowed_actionEnum.CHANGE -> R.string.btn_change
                Allowed_actionEnum.NOT_ALLOWED -> 0
            }.takeIf { it != 0 }
                    ?.let {
                        findViewById<Button>(Resources.ViewId.button).text = this.context.getString(it)
                        findViewById<Button>(Resources.ViewId.button).visibility = View.VISIBLE
                    }
                    ?: apply { findViewById<Button>(Resources.ViewId.button).visibility = View.GONE }

            findViewById<Button>(Resources.ViewId.button).setOnClickListener { presenter.onBundleSelected(bundle) }

        }
    }
}
