/*
 * Declares the two sides of the pin screen's presenter and view pair. The presenter takes user
 * actions (pin entry and confirmation, login, password reset, back navigation) and analytics
 * calls. The view exposes its PinViewModel, the active Workflow and the flags and credentials the
 * presenter reads to choose the next state or to finish the screen.
 */
package co.uk.evmeto.manage.presentation.pin

import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter
import co.uk.evmeto.manage.presentation.pin.PinFragment.Companion.Workflow

interface PinContract {

    interface Presenter : MvpPresenter<View> {

        /**
         * A non-null uuid moves to PinConfirm. A null one logs in with pin alone.
         */
        fun onPinEntered(pin: String, uuid: String?)
        fun showLoginWithCredentials()
        fun showLoginFromForgot()
        fun submitLogin(username: String, password: String, forgotPin: Boolean)
        fun forgotPassword()
        /**
         * PinPresenter compares confirmPin with pin; uuid is carried unchanged into the create
         * request or into the failure state.
         */
        fun onPinConfirmSubmitted(confirmPin: String, pin: String, uuid: String)
        fun start()
        fun showLoginScreen()
        fun forgotUsername()
        fun goBack()
        fun resetPassword(username: String, challenge: String, answer: String)

        fun trackLoginPage()
        fun trackPinEntryPage()
        fun trackCreatePinPage()
        fun trackPinCreated()
        fun trackForgotPage()
        fun trackForgotSuccessPage()
        fun trackCredentialError()
        fun trackForgotPageAgain()
        fun openLink(url: String)
    }

    interface View : BaseFragmentView {
        fun navigateBack()
        fun showForgotUsername()
        val viewModel: PinViewModel
        /**
         * PinPresenter calls this either with only a pin (username and password null) or with
         * username and password (pin null).
         */
        fun completeLogin(username: String?, password: String?, pin: String?, forgotPin: Boolean?)
        val workflow: Workflow
        /**
         * The start method checks this together with isPinIncorrect and shows a login failure
         * instead of requesting the pin status.
         */
        val forgotPin: Boolean
        val isPinIncorrect: Boolean
        val username: String
        val pinRetriesExceeded: Boolean
        val password: String
        fun finishScreen()

    }
}
