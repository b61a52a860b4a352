/*
 * Renders one bundle as a selectable card in a Groupie list. The constructor works out highlighted
 * from the group type and the response's safety buffer. bind picks the label text from the group
 * type and the allowance, then colours the card and label from highlighted. It also tags the row
 * with the bundle code and sends clicks to the presenter with the whole item. The item's stable id
 * is the hash of the bundle code, so bundles with equal codes share an id.
 */
package co.uk.evmeto.manage.presentation.bundleSelect

import android.content.res.ColorStateList
import android.support.v7.widget.CardView
import android.widget.TextView
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_allowance
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_bundles
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_groups
import co.uk.evmeto.manage.net.tesco.models.amountFormatted
import co.uk.evmeto.manage.net.tesco.models.hasTemporary
import co.uk.evmeto.manage.net.tesco.models.priceFormatted
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

/**
 * List row for one bundle inside one group. highlighted is set from the group and bundle when the
 * item is built. bind reads highlighted each time the row is drawn.
 */
class OptionItem(
    private val groups: BundlesResponse,
    val group: BundlesResponse_groups,
    val bundle: BundlesResponse_bundles,
    val presenter: BundleSelectContract.BundleSelectPresenter,
    var highlighted: Boolean = true
) : Item<ViewHolder>(bundle.code.hashCode().toLong()) {

    /**
     * Every group type uses this one card layout; only the label text and the colours differ.
     */
    override fun getLayout(): Int = R.layout.safety_buffer_select

    init {
        // Replaces whatever highlighted was passed in. Outside safety buffers, the row is
        // highlighted exactly when the bundle is current.
        highlighted = when (group.type) {
            // Example for a SAFETY_BUFFER group where bundle.current is true: a temporary safety
            // buffer gives false, a non-temporary one gives true, and no safety_buffer at all
            // gives true.
            BundlesResponse_groups.TypeEnum.SAFETY_BUFFER -> {
                // With no safety_buffer in the response, the rule falls back to bundle.current.
                groups.safety_buffer?.let {
                    // a temporary safety buffer leaves no bundle highlighted
                    !it.hasTemporary() && bundle.current
                } ?: bundle.current
            } else -> {
                bundle.current
            }
        }
    }

    /**
     * The with block makes the ViewHolder the receiver, so itemView below is the row's root view.
     */
    override fun bind(viewHolder: ViewHolder, position: Int) {
        with(viewHolder) {
            // The tag stores bundle.code under R.id.tag_test, so test helpers can find this exact
            // row by its code.
            itemView.setTag(R.id.tag_test, bundle.code)
            // Branch order matters. The high-usage-limit case must be tested before the general
            // SAFETY_BUFFER branch, which would otherwise catch it.
            itemView.findViewById<TextView>(R.id.label).text =
                when {
                    // showing most appropriate label - some labels come from backend, some are purely UI
                    group.type == BundlesResponse_groups.TypeEnum.SAFETY_BUFFER && bundle.allowance?.type == BundlesResponse_allowance.TypeEnum.HIGH_USAGE_LIMIT ->
                        itemView.context.getString(R.string.dont_cap_my_bill)
                    group.type == BundlesResponse_groups.TypeEnum.SAFETY_BUFFER -> {
                        // A safety-buffer bundle without an allowance shows its plain label.
                        bundle.allowance?.let {
                            // signum() is 0 only for a zero amount. A zero allowance therefore
                            // shows the zero-cap string instead of a formatted zero.
                            val amountFormatted = if(it.amount.signum() == 0) {
                                itemView.context.getString(R.string.safety_buffer_zero_bill_cap)
                            } else {
                                it.amountFormatted()
                            }
                            amountFormatted
                        } ?: bundle.label
                    }
                    // Gives "label — price/mth", with the price as priceFormatted returns it.
                    group.type == BundlesResponse_groups.TypeEnum.MONTHLY ->
                        "${bundle.label} — ${bundle.priceFormatted()}/mth"
                    group.type == BundlesResponse_groups.TypeEnum.ONE_OFF ->
                        "${bundle.label} — ${bundle.priceFormatted()}"
                    // FAMILY_PERKS and every other group type show the plain label with no price.
                    group.type == BundlesResponse_groups.TypeEnum.FAMILY_PERKS ->
                        bundle.label
                    else ->
                        bundle.label
                }

            // text colour
            val textColourResource = if (highlighted) R.color.white else R.color.dark_grey
            // background colour
            val backgroundColourResource =
                if (highlighted) R.color.anchor_blue else android.R.color.white

            // Both colours are picked from highlighted at bind time, so a rebind is needed after
            // it changes.
            itemView.findViewById<CardView>(R.id.card).setCardBackgroundColor(
                ColorStateList.valueOf(
                    itemView.findViewById<CardView>(R.id.card).context.resources.getColor(
                        backgroundColourResource
                    )
                )
            )
            // Highlighted rows get white text on anchor_blue; the others get dark_grey text on
            // white.
            itemView.findViewById<TextView>(R.id.label).setTextColor(
                itemView.context.resources.getColor(textColourResource)
            )
            // The listener is replaced on every bind and passes this whole item to the presenter.
            itemView.findViewById<CardView>(R.id.card).setOnClickListener {
                // this@OptionItem names the item itself, not the ViewHolder receiver or the
                // listener.
                presenter.showBundleItem(this@OptionItem)
            }
        }
    }
}
