/*
 * Renders one roaming charge as a Groupie row with name, optional description and value; a null
 * charge gives blank text and no subheading.
 */
package co.uk.evmeto.manage.presentation.roamingRates

import android.view.View
import android.widget.TextView

import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.RoamingPriceCharge

import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import uk.co.evmeto.android.R

/**
 * Id is the name's hash, or 0 when the charge or its name is null.
 */
class RoamingChargeItem(private val charge: RoamingPriceCharge?) : Item<ViewHolder>(charge?.name?.hashCode()?.toLong() ?: 0L) {

    override fun getLayout() = R.layout.item_roaming_charge_row

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView

        itemView.findViewById<TextView>(Resources.ViewId.heading).text = charge?.name

        // Visibility is set in both branches because bound views are reused across rows.
        if (charge == null || charge.description.isNullOrBlank()) {
            itemView.findViewById<TextView>(Resources.ViewId.subheading).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(Resources.ViewId.subheading).apply {
                text = charge.description
                visibility = View.VISIBLE
            }
        }

        itemView.findViewById<TextView>(Resources.ViewId.value).text = charge?.value
    }
}
