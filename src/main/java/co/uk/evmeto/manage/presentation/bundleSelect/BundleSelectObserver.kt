package co.uk.evmeto.manage.presentation.bundleSelect

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import uk.co.evmeto.android.R
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles

/**
 * The observer of our bundle item. It fills the item adapter with the bundles of the group, for an
 * optional group adding an extra bundle to the start of the list, or shows the unavailable dialog
 * when there is nothing to list
 */
internal class BundleSelectObserver constructor(
    private val viewModel: BundleSelectViewModel,
    private val fragment: BundleSelectFragment
) : Observer<BundleViewData> {
    /**
     * Called when the bundle LiveData node changes
     *
     * @param bundleItem The new data
     */
    override fun onChanged(bundleItem: BundleViewData?) {
        // Both !! throw if the fragment has no view, the layout lacks R.id.message, or
        // allowedAction is unset. allowedAction must be set before the bundle item changes.
        val message = fragment.view?.findViewById<TextView>(R.id.message)!!
        val allowedAction: TariffResponse_bundles.Allowed_actionEnum = viewModel.allowedAction.value!!
        message.text = BundleSelectFragment.getChangeMessage(fragment, allowedAction, bundleItem)

        // A null item, group or bundle list gives an empty list, which leads to the unavailable
        // dialog.
        val groups = bundleItem?.group?.bundles?.map { OptionItem(bundleItem.bundlesResponse, bundleItem.group, it, fragment.presenter) }.orEmpty()
        val items = groups.toMutableList()
        // Only a non-required group with a non-ADD action gets the extra item. A null bundleItem
        // fails the == false check.
        if (bundleItem?.group?.required == false && viewModel.allowedAction.value != TariffResponse_bundles.Allowed_actionEnum.ADD) {
            val submit = BundleSelectFragment.createMonthlyBundle(fragment, bundleItem.group.type, fragment.context)
            submit?.let {
                // Index 0 puts the extra item first, and its flag is false.
                items.add(0, OptionItem(bundleItem.bundlesResponse, bundleItem.group, it, fragment.presenter, false))
            }
        }

        if (0 != items.size) {
            BundleSelectFragment.getSection(fragment).update(items)
            BundleSelectFragment.getSection(fragment).notifyChanged()

            val selectedItem = items.firstOrNull {
                it.highlighted
            }

            selectedItem?.let {
                // The block runs 500 ms later. If the options view is tagged "bottom_sheet", the
                // scroll is skipped.
                fragment.view?.findViewById<View>(R.id.bundle_select)!!.postDelayed({
                    BundleSelectFragment.getGroupAdapter(fragment).notifyItemRangeChanged(0, BundleSelectFragment.getGroupAdapter(fragment).itemCount)
                    val options = fragment.view?.findViewById<LinearLayout>(R.id.options)
                    if("bottom_sheet" != options?.tag) {
                        BundleSelectFragment.scrollToOptionOf(fragment, it)
                    }
                }, 500)
            }

            // These get null when no item is highlighted.
            BundleSelectFragment.updateStartOptionsOf(fragment, selectedItem)
            BundleSelectFragment.updateSubmitButtonOf(fragment, selectedItem)
        } else {
            BundleSelectFragment.showUnavailableDialog(fragment, bundleItem?.group?.type)
        }
    }
}
