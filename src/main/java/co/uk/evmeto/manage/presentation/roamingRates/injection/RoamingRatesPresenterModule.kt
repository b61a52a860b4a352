/*
 * Creates RoamingRatesContract.Presenter from a roaming repository and a tracker, wrapping the
 * fragment in a LifecycleAwareUiThreadQueue. createPresenter is @JvmStatic on the companion, so
 * Java code calls it as a static method of the abstract class, which is never instantiated.
 */
package co.uk.evmeto.manage.presentation.roamingRates.injection

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.RoamingRepository
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.roamingRates.RoamingRatesContract
import co.uk.evmeto.manage.presentation.roamingRates.RoamingRatesFragment
import co.uk.evmeto.manage.presentation.roamingRates.RoamingRatesPresenter

/**
 * Factory only: each call builds a new presenter, given the tracker, the repository and a queue
 * that wraps the fragment passed in.
 */
abstract class RoamingRatesPresenterModule {

    companion object {

        @JvmStatic
        fun createPresenter(fragment: RoamingRatesFragment,
                            analyticsManager: AnalyticsTracker,
                            repository: RoamingRepository): RoamingRatesContract.Presenter {
            // RoamingRatesPresenter takes the tracker first, then the repository, then the queue.
            return RoamingRatesPresenter(analyticsManager,
                    repository,
                    LifecycleAwareUiThreadQueue(fragment))
        }
    }
}
