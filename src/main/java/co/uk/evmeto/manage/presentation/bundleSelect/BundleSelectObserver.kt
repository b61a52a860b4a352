package co.uk.evmeto.manage.presentation.bundleSelect

import android.arch.lifecycle.Observer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import co.uk.evmeto.manage.R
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
        val allowedAction: TariffResponse_bundles.Allowed_actionEnum = viewModel.allowedAction.a()!!
        message.text = fragment.getChangeMessage(allowedAction, bundleItem)

        // A null item, group or bundle list gives an empty list, which leads to the unavailable
        // dialog.
        val groups = bundleItem?.group?.bundles?.map { BundleItem(bundleItem.currentBundle, bundleItem.group, it, fragment.presenter) }.orEmpty()
        val items = groups.toMutableList()
        // Only a non-required group with a non-ADD action gets the extra item. A null bundleItem
        // fails the == false check.
        if (bundleItem?.group?.required == false && viewModel.allowedAction.a() != TariffResponse_bundles.Allowed_actionEnum.ADD) {
            val submit = fragment.createMonthlyBundle(bundleItem.group.type, fragment.l())
            submit?.let {
                // Index 0 puts the extra item first, and its flag is false.
                items.add(0, BundleItem(bundleItem.currentBundle, bundleItem.group, it, fragment.presenter, false))
            }
        }

        if (0 != items.size) {
            fragment.getItemAdapter().update(items)
            fragment.getItemAdapter().notifyChanged()

            val selectedItem = items.firstOrNull {
                it.highlighted
            }

            selectedItem?.let {
                // The block runs 500 ms later. If the options view is tagged "bottom_sheet", the
                // scroll is skipped.
                fragment.view?.findViewById<View>(R.id.bundle_select)!!.postDelayed({
                    fragment.getFastAdapter().notifyItemRangeChanged(0, fragment.getFastAdapter().itemCount)
                    val options = fragment.view?.findViewById<LinearLayout>(R.id.options)
                    if("bottom_sheet" != options?.tag) {
                        fragment.scrollToOptionOf(it)
                    }
                }, 500)
            }

            // These get null when no item is highlighted.
            fragment.updateStartOptionsOf(selectedItem)
            fragment.updateSubmitButtonOf(selectedItem)
        } else {
            fragment.showUnavailableDialog(bundleItem?.group?.type)
        }
    }
}
