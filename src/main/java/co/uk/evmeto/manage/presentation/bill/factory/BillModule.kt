/*
 * Binds BillContract.Presenter for Dagger by building a BillPresenter from the analytics tracker,
 * the account repository and a LifecycleAwareUiThreadQueue. The provider sits in a companion
 * object marked @Module and @JvmStatic, so it is reachable as a static method of the abstract
 * module, which is never instantiated.
 */
package co.uk.evmeto.manage.presentation.bill.factory

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.bill.BillContract
import co.uk.evmeto.manage.presentation.bill.BillFragment
import co.uk.evmeto.manage.presentation.bill.BillPresenter
import dagger.Module
import dagger.Provides

/**
 * Dagger module for the bill screen. The presenter needs the fragment only to build its UI queue.
 */
@Module
abstract class BillModule {

    @Module
    companion object {

        @Provides
        @JvmStatic
        fun providePresenter(fragment: BillFragment, analyticsManager: AnalyticsTracker, repository: AccountRepository): BillContract.Presenter {
            // Each call builds a new presenter whose queue wraps the fragment it was created for.
            return BillPresenter(analyticsManager, repository, LifecycleAwareUiThreadQueue(fragment))
        }
    }
}
