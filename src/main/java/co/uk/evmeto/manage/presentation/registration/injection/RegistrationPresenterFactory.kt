/*
 * Creates the registration presenter, tying its UI thread queue to the fragment's lifecycle
 * through LifecycleAwareUiThreadQueue.
 */
package co.uk.evmeto.manage.presentation.registration.injection

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.app.switchmap.AuthRepository
import co.uk.evmeto.manage.app.switchmap.RegistrationViewModel as RegistrationRepository
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.registration.RegistrationContract
import co.uk.evmeto.manage.presentation.registration.RegistrationFragment
import co.uk.evmeto.manage.presentation.registration.RegistrationPresenter

abstract class RegistrationPresenterFactory {

    companion object {

        /**
         * Static for Java callers. The parameters come in a different order from
         * RegistrationPresenter's constructor, so the call reorders them to auth, registration,
         * account and analytics, followed by the new queue.
         */
        @JvmStatic
        fun createPresenter(fragment: RegistrationFragment, registrationRepository: RegistrationRepository, authRepository: AuthRepository,
                            analyticsManager: AnalyticsTracker, accountRepository: AccountRepository): RegistrationContract.Presenter {
            return RegistrationPresenter(authRepository, registrationRepository, accountRepository, analyticsManager, LifecycleAwareUiThreadQueue(fragment))
        }
    }
}
