/*
 * Defines the registration MVP contract: the view side exposes only a nullable
 * RegistrationViewModel, while the presenter covers the requestOtac and login steps, saving tokens
 * and analytics tracking.
 */
package co.uk.evmeto.manage.presentation.registration

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

interface RegistrationContract {
    interface ModelProvider : BaseFragmentView {
        /**
         * May return null, and RegistrationPresenter then skips the work that needs the model.
         */
        fun getViewModel(): RegistrationViewModel?
    }

    interface Presenter : MvpPresenter<ModelProvider> {
        fun requestOtac(msisdn: String)
        fun login(uuid: String, otac: String)
        fun startRegistration()
        fun saveTokens(authToken: String, refreshToken: String)
        fun trackMpnPage()
        fun trackOtacPage()
        fun trackError(page: AnalyticsPage)
    }
}
