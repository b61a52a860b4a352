/*
 * Builds the main screen's presenter from repositories and an analytics tracker that the caller
 * supplies. The companion object keeps no state, so each call returns a new MainScreenPresenter.
 */
package co.uk.evmeto.manage.presentation.main.factory

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.app.switchmap.AuthRepository
import co.uk.evmeto.manage.app.switchmap.ConfigRepository
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel
import co.uk.evmeto.manage.app.switchmap.RoamingRepository
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.main.MainActivity
import co.uk.evmeto.manage.presentation.main.MainContract
import co.uk.evmeto.manage.presentation.main.MainScreenPresenter

abstract class MainFactory {
    companion object {

        @JvmStatic
        fun createPresenter(
            activity: MainActivity,
            contentRepository: RoamingRepository,
            accountRepository: AccountRepository,
            pinRepository: PinCreationViewModel,
            authRepository: AuthRepository,
            configRepository: ConfigRepository,
            analyticsManager: AnalyticsTracker
        ): MainContract.Presenter {
            // The repositories go in as one array in the order content, account, pin, config,
            // auth, which is not the parameter order. The activity is wrapped in a
            // LifecycleAwareUiThreadQueue that the presenter uses as its UI queue.
            return MainScreenPresenter(
                arrayOf(
                    contentRepository,
                    accountRepository,
                    pinRepository,
                    configRepository,
                    authRepository
                ),
                analyticsManager,
                LifecycleAwareUiThreadQueue(activity)
            )
        }
    }
}
