/*
 * Renders the safety-buffer row of the usage list as a Groupie item. bind reads the subscription's
 * safety buffer status to choose the heading text and the button's label and visibility, and
 * routes button taps to the presenter. The heading opens an info dialog whatever the status. The
 * button is hidden when the account has exactly one subscription and that one is not the master.
 */
package co.uk.evmeto.manage.presentation.usage

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.TextView

import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.AccountResponse_subscriptions
import co.uk.evmeto.manage.net.tesco.models.toHeading
import co.uk.evmeto.manage.presentation.usage.UsageContract.UsagePresenter

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder

import uk.co.evmeto.android.R

internal class SafetyBufferRow(
        /** The account data, for hiding the button when the only subscription is not the master one */
        private val account: AccountResponse?,
        private val subscription: AccountResponse_subscriptions?,
        private val presenter: UsagePresenter
    ) : Item<ViewHolder>(2131689730L) {

    override fun getLayout(): Int {
        return R.layout.item_bundle_row
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView
        itemView.setTag(R.id.tag_test, "safety_buffer")
        // This is false when the account or its subscription list is null, so the button stays
        // visible. A list of two subscriptions gives false even if neither is master. A null
        // master flag also gives false, because only an explicit false matches.
        val soleNonMasterSubscription = account?.subscriptions?.let {
            it.size == 1 && it[0].master == false
        } ?: false

        // A null subscription or buffer gives a null status, which falls into the else branch and
        // shows the "add" state.
        when (subscription?.safety_buffer?.status) {
            "has_safety_buffer" -> {
                itemView.findViewById<TextView>(Resources.ViewId.heading).text = subscription?.safety_buffer?.toHeading(itemView.context)
                itemView.findViewById<Button>(Resources.ViewId.button).text = itemView.context.getString(R.string.btn_change)
                itemView.findViewById<Button>(Resources.ViewId.button).visibility = if (soleNonMasterSubscription) View.GONE else View.VISIBLE
            }
            "not_applicable" -> {
                itemView.findViewById<TextView>(Resources.ViewId.heading).text = itemView.context.getString(R.string.no_safety_buffer)
                // The button text is not set here because the button is hidden.
                itemView.findViewById<Button>(Resources.ViewId.button).visibility = View.GONE
            }
            else -> {
                itemView.findViewById<TextView>(Resources.ViewId.heading).text = itemView.context.getString(R.string.no_safety_buffer)
                itemView.findViewById<Button>(Resources.ViewId.button).text = itemView.context.getString(R.string.btn_add)
                itemView.findViewById<Button>(Resources.ViewId.button).visibility = if (soleNonMasterSubscription) View.GONE else View.VISIBLE
            }
        }
        // These run after the when, so every status gets the same heading colour and hidden
        // subheading.
        itemView.findViewById<TextView>(Resources.ViewId.heading).setTextColor(
                ContextCompat.getColor(itemView.context, R.color.anchor_blue))
        itemView.findViewById<TextView>(Resources.ViewId.subheading).visibility = View.GONE

        // The status is read again at click time. Any value other than "has_safety_buffer",
        // including null, goes to the add path, matching the else branch above.
        itemView.findViewById<Button>(Resources.ViewId.button).setOnClickListener {
            if (subscription?.safety_buffer?.status == "has_safety_buffer") presenter.onSafetyBufferSelected()
            else presenter.onAddSafetyBufferSelected()
        }
        itemView.findViewById<TextView>(Resources.ViewId.heading).setOnClickListener {
            itemView.context?.let {
                MaterialDialog.Builder(it)
                        .theme(Theme.LIGHT)
                        .title(R.string.safety_buffer)
                        .content(R.string.safety_buffer_info)
                        .positiveText(android.R.string.ok)
                        .show()
            }
        }
    }

}
