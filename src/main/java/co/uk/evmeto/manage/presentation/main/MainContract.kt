/*
 * Defines the main screen's presenter and view pair: the presenter is attached to and detached
 * from a view, saves and restores its state through Bundles, and forwards bottom bar, refresh and
 * account chooser settings, while the view exposes a shared MainViewModel.
 */
package co.uk.evmeto.manage.presentation.main

import android.os.Bundle
import co.uk.evmeto.manage.presentation.base.BaseView

interface MainContract {
    interface Presenter {
        fun attachView(view: View)
        fun detachView()
        fun navigateTo(tabName: String)
        fun release()
        fun restoreState(savedInstanceState: Bundle)
        fun saveState(outState: Bundle)
        fun setBottomBarVisible(visible: Boolean)
        fun setRefreshEnabled(enabled: Boolean)
        fun setAccountChooserVisible(visible: Boolean)
    }

    interface View : BaseView {
        fun showBottomBar()
        fun hideBottomBar()

        fun setRefreshEnabled(enabled: Boolean)

        val viewModel: MainViewModel
    }
}
