package co.uk.evmeto.manage.presentation.usage

import co.uk.evmeto.manage.presentation.base.BaseView2
import co.uk.evmeto.manage.presentation.base.MvpPresenter

/**
 * UsageRowItem calls showUsage on a UsageView when its one-off button is tapped.
 */
interface UsageContract {

    interface UsagePresenter : BaseView2 {
        val viewModel: UsageViewModel
        fun onStart()
        fun onStop()
        fun onDestroy()
    }

    interface UsageView : MvpPresenter<UsagePresenter> {
        fun showUsage()

        fun showLoading()
        fun hideLoading()

        fun showError()
    }
}
