/*
 * Fills a shared charge-row layout as the extra-charges line. bind hides the button and
 * subheading, shows the spacer, colours the heading as a link and puts the formatted extra charges
 * in the value view. Tapping the heading opens a light dialog explaining extra charges.
 */
package co.uk.evmeto.manage.presentation.usage

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse
import co.uk.evmeto.manage.net.tesco.models.extraChargesFormatted
import uk.co.evmeto.android.R

/**
 * Passes a fixed id taken from a resource id, so every instance shares one stable item id.
 */
class ExtraChargesItem(private val allowances: AllowancesResponse?) : com.xwray.groupie.Item<com.xwray.groupie.ViewHolder>(R.id.fastadapter_extra_charges_item_id.toLong()) {

    override fun getLayout(): Int = R.layout.item_charge_row

    override fun bind(viewHolder: com.xwray.groupie.ViewHolder, position: Int) {
        // Tags the row under two resource-id keys so other code can read them back with getTag.
        viewHolder.itemView.setTag(R.id.tag_test, "extra_charges")
        viewHolder.itemView.setTag(R.id.tag_group, true)

        viewHolder.itemView.findViewById<ImageView>(Resources.ViewId.button).visibility = View.GONE
        viewHolder.itemView.findViewById<Space>(Resources.ViewId.space).visibility = View.VISIBLE
        viewHolder.itemView.findViewById<TextView>(Resources.ViewId.subheading).visibility = View.GONE

        viewHolder.itemView.findViewById<TextView>(Resources.ViewId.heading).setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.anchor_blue))
        // A new listener is set on each bind, replacing any earlier one on a reused row.
        viewHolder.itemView.findViewById<TextView>(Resources.ViewId.heading).setOnClickListener(ExtraChargesClickListener(viewHolder.itemView))

        viewHolder.itemView.findViewById<TextView>(Resources.ViewId.heading).text = viewHolder.itemView.context.getString(R.string.extra_charges)
        // A null allowances or charges leaves the value empty, since setText shows null as an
        // empty string.
        viewHolder.itemView.findViewById<TextView>(Resources.ViewId.value).text = allowances?.charges?.extraChargesFormatted()
    }

    /**
     * Holds the row view only to reach its context when the heading is tapped.
     */
    private class ExtraChargesClickListener(private val anchor: View) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The dialog opens only if the anchor has a context, and it offers a single OK button.
            anchor.context?.let { context ->
                com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                        .theme(com.afollestad.materialdialogs.Theme.LIGHT)
                        .title(R.string.extra_charges)
                        .content(R.string.extra_charges_info)
                        .positiveText(android.R.string.ok)
                        .show()
            }
        }
    }
}
