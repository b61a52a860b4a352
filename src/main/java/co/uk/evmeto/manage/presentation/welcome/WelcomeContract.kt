package co.uk.evmeto.manage.presentation.welcome

import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.ErrorResponseError
import co.uk.evmeto.manage.presentation.base.BaseView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

interface WelcomeContract {

    /**
     * The presenter calls onAccountChecked only when maintenance mode is off and checkAppVersion
     * has not asked for a forced upgrade.
     */
    interface View : BaseView {

        /**
         * Called when the app may proceed past the maintenance and version checks.
         */
        fun onAccountChecked()

        fun setRefreshEnabled(enabled : Boolean)

        /**
         * Checks provided [version] against the current app version.
         *
         * @return `true` if app version does not meet the minimum requirements
         *          and requires ForceUpgrade, otherwise - false
         */
        fun checkAppVersion(version: String): Boolean
    }

    interface Presenter : MvpPresenter<View> {

        /**
         * Checks whether the user is logged in.
         *
         * @return true if the user is logged in, otherwise - false
         */
        fun hasAccount(): Boolean

        /**
         * Refreshes the user account.
         * @param onSuccess called once the users account is found
         * @param onError called if there is an error occurs retrieving the users information
         */
        fun loadAccount(onSuccess: (AccountResponse) -> Unit, onError: (httpCode: Int?, errorResponseError: ErrorResponseError?) -> Boolean)

        /**
         * Refreshes the app configuration.
         */
        fun refreshConfig()

        /**
         * Clears the stored auth token, which is what hasAccount checks, so a later login check
         * sees no session.
         */
        fun clearSession()
    }
}
