/*
 * Drives the welcome screen from shared repositories. Attaching a view subscribes it to the
 * account loading state and to configuration responses, and each update is posted through the
 * UI-thread queue. Every config response resolves to one of three outcomes: a maintenance dialog,
 * a forced-upgrade screen event, or onAccountChecked. The other methods pass straight through to
 * the auth, account and config repositories.
 */
package co.uk.evmeto.manage.presentation.welcome

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.app.switchmap.AuthRepository
import co.uk.evmeto.manage.app.switchmap.ConfigRepository
import co.uk.evmeto.manage.app.switchmap.RegistrationViewModel
import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.ErrorResponseError
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.UiThreadQueue

class WelcomePresenter(
        private val authRepository: AuthRepository,
        private val accountRepository: AccountRepository,
        private val registrationRepository: RegistrationViewModel,
        private val analyticsManager: AnalyticsTracker,
        private val configRepository: ConfigRepository,
        uiThreadQueue: UiThreadQueue
) : BasePresenter<WelcomeContract.View>(uiThreadQueue), WelcomeContract.Presenter {

    override fun attachView(view: WelcomeContract.View) {
        super.attachView(view)

        with(view as WelcomeContract.View) {
            // Both subscriptions go into the inherited disposables rather than being held here.
            disposables.add(accountRepository.loadingState.subscribe { state ->
                uiThreadQueue.post(Runnable {
                    setLoading(state.loading)
                })
            })

            disposables.add(configRepository.response.subscribe { value ->
                uiThreadQueue.post(Runnable {
                    val maintenanceMode = value.maintenance_mode

                    // Maintenance takes priority over the version check; for example, an active
                    // maintenance mode shows the dialog and checkAppVersion is never called.
                    if (maintenanceMode != null && maintenanceMode.active) {
                        showMaintenanceDialog(value.maintenance_mode?.message)
                        analyticsManager.trackScreen(AnalyticsPage.Maintenance, listOf(AnalyticsDataKey.RegisteredAs))
                    } else if (value.minimum_supported_version.isNotEmpty()
                            && checkAppVersion(value.minimum_supported_version)) {
                        // This is reached only when the minimum version is non-empty and
                        // checkAppVersion reports that an upgrade is needed. If maintenance_mode
                        // is null and the version is empty, the flow falls through to
                        // onAccountChecked instead.
                        analyticsManager.trackScreen(AnalyticsPage.ForceUpgrade, listOf(AnalyticsDataKey.RegisteredAs))
                    } else {
                        onAccountChecked()
                    }
                })
            })

            // Refresh is switched off as soon as a view attaches.
            setRefreshEnabled(false)
            // Errors from the shared observers go to this view's showProgress.
            observeErrors(view, analyticsManager, configRepository, accountRepository, registrationRepository, authRepository, showError = this::showProgress)
        }
    }

    override fun hasAccount(): Boolean {
        return authRepository.isSignedIn
    }

    override fun loadAccount(onSuccess: (AccountResponse) -> Unit, onError: (httpCode: Int?, errorResponseError: ErrorResponseError?) -> Boolean) {
        // Both callbacks go to the account repository unchanged, so the view decides navigation
        // inside them.
        accountRepository.syncAccount(onSuccess, onError)
    }

    override fun refreshConfig() {
        configRepository.refresh()
    }

    override fun clearSession() {
        // The activity relies on this sign-out after an account mismatch, before it shows
        // registration.
        authRepository.signOut()
    }
}
