/*
 * Builds the bundle-select presenter. providePresenter passes the analytics tracker, the account
 * repository and the PinCreationViewModel straight through to BundleSelectPresenter, and adds a
 * LifecycleAwareUiThreadQueue wrapping the fragment. Each call returns a new presenter, and
 * nothing is kept between calls.
 */
package co.uk.evmeto.manage.presentation.bundleSelect.factory

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.bundleSelect.BundleSelectContract
import co.uk.evmeto.manage.presentation.bundleSelect.BundleSelectFragment
import co.uk.evmeto.manage.presentation.bundleSelect.BundleSelectPresenter

/**
 * Builds the presenter from the fragment's dependencies.
 */
abstract class BundleSelectPresenterModule {
    /**
     * The companion holds no state; the fragment is used only to build the queue.
     */
    companion object {
        /**
         * JvmStatic exposes providePresenter as a static method to Java callers.
         */
        @JvmStatic
        fun providePresenter(
            fragment: BundleSelectFragment,
            analyticsManager: AnalyticsTracker,
            accountRepository: AccountRepository,
            pinRepository: PinCreationViewModel
        ): BundleSelectContract.BundleSelectPresenter =
            BundleSelectPresenter(
                analyticsManager,
                accountRepository,
                pinRepository,
                LifecycleAwareUiThreadQueue(fragment)
            )
    }
}
