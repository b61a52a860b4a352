/*
 * Builds the presenter for the credentials screen, passing the PIN and auth repositories and the
 * analytics tracker into a CredentialsPresenter whose UI thread queue is bound to the given
 * activity.
 */
package co.uk.evmeto.manage.presentation.credentials.factory

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.AuthRepository
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.credentials.CredentialsActivity
import co.uk.evmeto.manage.presentation.credentials.CredentialsContract
import co.uk.evmeto.manage.presentation.credentials.CredentialsPresenter

abstract class CredentialsFactory {

    companion object {
        @JvmStatic
        fun createPresenter(
                activity: CredentialsActivity,
                pinRepository: PinCreationViewModel,
                authRepository: AuthRepository,
                analyticsManager: AnalyticsTracker
        ): CredentialsContract.Presenter =
                CredentialsPresenter(
                        pinRepository,
                        authRepository,
                        analyticsManager,
                        LifecycleAwareUiThreadQueue(activity)
                )
    }
}
