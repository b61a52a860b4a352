/*
 * Defines the settings screen's MVP contract: a fragment view and a presenter that can sign out.
 */
package co.uk.evmeto.manage.presentation.login

import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

interface SettingsContract {

    interface View : BaseFragmentView

    interface Presenter : MvpPresenter<View> {
        fun logout()
    }
}
