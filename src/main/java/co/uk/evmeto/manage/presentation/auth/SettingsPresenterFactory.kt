/*
 * Static entry point for building the settings presenter. The caller supplies the fragment and the
 * two dependencies, and gets back the contract type rather than SettingsPresenter.
 */
package co.uk.evmeto.manage.presentation.auth

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.AuthRepository
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.login.SettingsContract
import co.uk.evmeto.manage.presentation.login.SettingsFragment
import co.uk.evmeto.manage.presentation.login.SettingsPresenter

/**
 * createPresenter wraps the fragment in a lifecycle-aware queue, so presenter work posted while
 * the fragment is stopped waits until it starts again.
 */
abstract class SettingsPresenterFactory {
    companion object {
        @JvmStatic
        fun createPresenter(fragment: SettingsFragment, authRepository: AuthRepository, analyticsManager: AnalyticsTracker): SettingsContract.Presenter =
                SettingsPresenter(authRepository, analyticsManager, LifecycleAwareUiThreadQueue(fragment))
    }
}
