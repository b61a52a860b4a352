/*
 * Renders one tariff bundle as a list row: the layout depends on whether the bundle has a cost,
 * and bind fills the heading, subheading, optional price and action button from the bundle. The
 * group type and position set the view tags and choose the fallback subheading. A tap on the
 * button goes to the presenter's onBundleSelected, which records analytics and asks the view to
 * show the bundle.
 */
package co.uk.evmeto.manage.presentation.tariff

import android.view.View
import android.widget.Button
import android.widget.TextView
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles.Allowed_actionEnum
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles.Group_typeEnum
import co.uk.evmeto.manage.net.tesco.models.costFormatted
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import uk.co.evmeto.android.R

class BundleItem(private val groupType: Group_typeEnum,
                 private val bundle: TariffResponse_bundles,
                 private val position: Int,
                 private val presenter: TariffContract.Presenter
) : Item<ViewHolder>() {

    /**
     * A bundle with a cost uses the price row layout, so the value view filled in bind exists only
     * in that case.
     */
    override fun getLayout(): Int =
            if (bundle.cost != null) R.layout.item_bundle_price_row else R.layout.item_bundle_row

    override fun bind(viewHolder: ViewHolder, index: Int) {
        with(viewHolder.itemView) {
            // Builds the test tag from the group value, a dot and the row position, so the third
            // row of a group ends in ".2".
            setTag(R.id.tag_test, "${groupType.value}.$position")
            // Only the first ONE_OFF row is marked as a group start: ONE_OFF at position 0 gives
            // true, while ONE_OFF at position 1 or any other group gives false.
            setTag(R.id.tag_group, groupType == Group_typeEnum.ONE_OFF && position == 0)

            findViewById<TextView>(Resources.ViewId.heading).text = bundle.title

            bundle.description?.let {
                findViewById<TextView>(Resources.ViewId.subheading).text = it
            } ?: apply {
                findViewById<TextView>(Resources.ViewId.subheading).text = this.context.getString(when (groupType) {
                            Group_typeEnum.MONTHLY -> R.string.bundle_group_description_monthlyData
                            Group_typeEnum.FAMILY_PERKS -> R.string.bundle_group_description_perks
                            Group_typeEnum.ONE_OFF -> R.string.bundle_group_description_oneOffData
                            Group_typeEnum.SAFETY_BUFFER -> R.string.bundle_group_description_safetyBuffer
                            else -> 0
                        })
            }
            // The value is visible only when cost is set, matching the layout chosen in getLayout().
            bundle.cost?.let {
                findViewById<TextView>(Resources.ViewId.value).text = bundle.costFormatted()
                findViewById<TextView>(Resources.ViewId.value).visibility = View.VISIBLE
            } ?: apply { findViewById<TextView>(Resources.ViewId.value).visibility = View.GONE }

            // Maps the allowed action to a button label; NOT_ALLOWED gives 0, which takeIf turns
            // into null so the button is hidden.
            when (bundle.allowed_action){
                Allowed_actionEnum.ADD -> R.string.btn_add
                Allowed_actionEnum.CHANGE -> R.string.btn_change
                Allowed_actionEnum.NOT_ALLOWED -> 0
            }
                .takeIf { it != 0 }
                ?.let {
                    findViewById<Button>(Resources.ViewId.button).text = this.context.getString(it)
                    findViewById<Button>(Resources.ViewId.button).visibility = View.VISIBLE
                }
                ?: apply { findViewById<Button>(Resources.ViewId.button).visibility = View.GONE }
            // The listener is set on every bind and replaces the previous one, so a recycled row
            // reports the bundle it is bound to now.
            findViewById<Button>(Resources.ViewId.button).setOnClickListener { presenter.onBundleSelected(bundle) }

        }
    }
}
