/*
 * Builds the bill detail presenter for a fragment and gives it a UI-thread queue created from that
 * same fragment.
 */
package co.uk.evmeto.manage.presentation.billDetail.factory

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.presentation.base.LifecycleAwareUiThreadQueue
import co.uk.evmeto.manage.presentation.billDetail.BillDetailContract
import co.uk.evmeto.manage.presentation.billDetail.BillDetailFragment
import co.uk.evmeto.manage.presentation.billDetail.BillDetailPresenter

abstract class BillDetailModule {

    companion object {
        /**
         * Exposes providePresenter as a static method on BillDetailModule for Java callers.
         */
        @JvmStatic
        fun providePresenter(fragment: BillDetailFragment, analyticsManager: AnalyticsTracker, repository: AccountRepository): BillDetailContract.Presenter {
            return BillDetailPresenter(analyticsManager, repository, LifecycleAwareUiThreadQueue(fragment))
        }
    }
}
