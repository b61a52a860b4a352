/*
 * Pairs the usage screen's view, which exposes its UsageViewModel and actions for one-offs, safety
 * buffers and retry, with a presenter that takes the matching selections and an Mpn subscription
 * call.
 */
package co.uk.evmeto.manage.presentation.usage

import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

/**
 * UsageRowItem calls onOneOffSelected on a UsagePresenter when its one-off button is tapped.
 */
interface UsageContract {

    interface UsageView : BaseFragmentView {
        fun getViewModel(): UsageViewModel
        fun addOneOff()
        fun changeSafetyBuffer()
        fun addSafetyBuffer()
        fun retry()
    }

    interface UsagePresenter : MvpPresenter<UsageView> {
        fun subscribeToMpn()
        fun onOneOffSelected()
        fun onSafetyBufferSelected()
        fun onAddSafetyBufferSelected()
        fun onRetry()
    }
}
