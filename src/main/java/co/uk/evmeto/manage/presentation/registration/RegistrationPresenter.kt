/*
 * Runs the registration screen by sending user steps to the registration repository and pushing
 * repository state into the view's RegistrationViewModel. attachView subscribes to the
 * repository's state relay and posts each RegistrationState to the view model's LiveData, so the
 * view observes that state. saveTokens stores the credentials, then starts an account sync, and
 * the track methods only report analytics.
 */
package co.uk.evmeto.manage.presentation.registration

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEvent
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEventSource
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.model.RegistrationState
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.app.switchmap.AuthRepository
import co.uk.evmeto.manage.app.switchmap.RegistrationViewModel as RegistrationRepository
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.UiThreadQueue
import io.reactivex.functions.Consumer

internal class RegistrationPresenter(private val authRepository: AuthRepository, private val registrationRepository: RegistrationRepository,
                                     private val accountRepository: AccountRepository, private val analyticsManager: AnalyticsTracker,
                                     uiThreadQueue: UiThreadQueue) : BasePresenter<RegistrationContract.ModelProvider>(uiThreadQueue), RegistrationContract.Presenter {

    override fun attachView(view: RegistrationContract.ModelProvider) {
        val modelProvider = view as RegistrationContract.ModelProvider
        super.attachView(modelProvider)
        val model = modelProvider.getViewModel()

        // Without a view model nothing is subscribed, so this view receives no state emissions.
        model?.let { viewModel ->
            disposables.add(registrationRepository.registrationStateRelay.subscribe(Consumer<RegistrationState> { viewModel.registrationState.postValue(it) }))
        }
    }

    override fun requestOtac(msisdn: String) {
        registrationRepository.startActivation(msisdn)
    }

    override fun login(uuid: String, otac: String) {
        registrationRepository.login(uuid, otac)
    }

    override fun startRegistration() {
        (view as RegistrationContract.ModelProvider?)?.getViewModel()?.registrationState?.postValue(RegistrationState.RegistrationStart)
    }

    override fun saveTokens(authToken: String, refreshToken: String) {
        // Both tokens are set before syncAccount is called, so the sync starts only once the auth
        // repository holds the new pair.
        authRepository.accessToken = authToken
        authRepository.refreshToken = refreshToken

        accountRepository.syncAccount()
    }

    override fun trackMpnPage() {
        analyticsManager.trackScreenView(AnalyticsPage.RegisterMPN, emptyMap())
    }

    override fun trackError(page: AnalyticsPage) {
        analyticsManager.trackEvent(AnalyticsEvent.RegistrationError, page, AnalyticsEventSource.Error, listOf(AnalyticsDataKey.ErrorCode))
    }

    override fun trackOtacPage() {
        analyticsManager.trackScreenView(AnalyticsPage.RegisterOTAC, emptyMap())
    }
}
