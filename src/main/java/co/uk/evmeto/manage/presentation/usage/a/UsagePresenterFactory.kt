/*
 * Builds a usage-screen presenter from an analytics tracker and an account repository, and ties
 * its UI-thread work to the given fragment's lifecycle. The class is abstract and offers only this
 * static factory.
 */
package co.uk.evmeto.manage.presentation.usage.a

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.usage.UsageContract
import co.uk.evmeto.manage.presentation.usage.UsageFragment
import co.uk.evmeto.manage.presentation.usage.UsagePresenter

abstract class UsagePresenterFactory {

    companion object {

        @JvmStatic
        fun create(
                fragment: UsageFragment,
                analyticsManager: AnalyticsTracker,
                repository: AccountRepository
        ): UsageContract.UsagePresenter {
            // The presenter does not receive the fragment itself, only a UI-thread queue built
            // from it.
            return UsagePresenter(
                    analyticsManager,
                    repository,
                    LifecycleAwareUiThreadQueue(fragment)
            )
        }
    }
}
