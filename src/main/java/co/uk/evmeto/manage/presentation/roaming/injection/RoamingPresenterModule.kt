/*
 * Dagger module that builds the roaming presenter from the analytics tracker, the roaming
 * repository and a LifecycleAwareUiThreadQueue tied to the RoamingFragment.
 */
package co.uk.evmeto.manage.presentation.roaming.injection

import co.uk.evmeto.manage.app.switchmap.RoamingRepository
import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.roaming.RoamingContract
import co.uk.evmeto.manage.presentation.roaming.RoamingFragment
import co.uk.evmeto.manage.presentation.roaming.RoamingPresenter

import dagger.Module
import dagger.Provides

/**
 * Provides a presenter to the view.
 */
@Module
abstract class RoamingPresenterModule {

    @Module
    companion object {

        /**
         * There is no scope annotation, so each request creates a new presenter and queue. The
         * RoamingFragment must already be bound in the graph.
         */
        @Provides @JvmStatic
        fun createPresenter(fragment: RoamingFragment, analyticsManager: AnalyticsTracker,
                            repository: RoamingRepository): RoamingContract.Presenter =
                RoamingPresenter(analyticsManager, repository, LifecycleAwareUiThreadQueue(fragment))
    }
}
