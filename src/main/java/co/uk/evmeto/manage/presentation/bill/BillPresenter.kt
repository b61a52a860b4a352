/*
 * Feeds the bill screen's view model from the account repository. On attach it subscribes to the
 * account and bill summary streams, adds both subscriptions to the base presenter's disposables,
 * and then asks the repository to sync bill summaries. Each bill emission is sorted and posted to
 * the view model, and a bills-list screen view is sent to analytics. Each account emission is
 * posted unchanged.
 */
package co.uk.evmeto.manage.presentation.bill

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.BillSummaryResponse
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.UiThreadQueue
import io.reactivex.functions.Consumer
import java.util.Comparator
import javax.inject.Inject

class BillPresenter @Inject constructor(
    private val analyticsManager: AnalyticsTracker,
    private val repository: AccountRepository,
    uiThreadQueue: UiThreadQueue
) : BasePresenter<BillContract.View>(uiThreadQueue), BillContract.Presenter {

    override fun attachView(view: BillContract.View) {
        super.attachView(view)

        view.viewModel.let { viewModel ->
            disposables.add(repository.account
                .subscribe(AccountLoadConsumer(viewModel)))
            disposables.add(repository.billSummaries
                .subscribe(BillsLoadConsumer(viewModel, this)))
        }
        repository.syncBillSummaries()
    }

    /**
     * It keeps the presenter only to reach its analytics tracker.
     */
    private class BillsLoadConsumer(
        private val viewModel: BillViewModel,
        private val presenter: BillPresenter
    ) : Consumer<Array<BillSummaryResponse>> {

        override fun accept(bills: Array<BillSummaryResponse>) {
            // postValue works from any thread. The fragment relies on this sort order and treats
            // element 0 as the newest bill.
            viewModel.billsLiveData.postValue(bills.sortedWith(BillDateComparator()).toTypedArray())

            // The screen is tracked on every bill emission, not once per attach.
            presenter.analyticsManager.trackScreen(
                AnalyticsPage.BillsList,
                listOf(
                    AnalyticsDataKey.RegisteredAs,
                    AnalyticsDataKey.BillDayOfMonth,
                    AnalyticsDataKey.NextBillDate,
                    AnalyticsDataKey.DaysToNextBill,
                    AnalyticsDataKey.NumberOfBills
                )
            )
        }

        // Newest bill first; bills without a date go last.
        private class BillDateComparator : Comparator<BillSummaryResponse> {
            /**
             * compareValues ranks null below any date, so passing rhs before lhs both reverses the
             * order and moves nulls to the end.
             */
            override fun compare(lhs: BillSummaryResponse, rhs: BillSummaryResponse): Int =
                compareValues(rhs.dates?.bill, lhs.dates?.bill)
        }
    }

    private class AccountLoadConsumer(
        private val viewModel: BillViewModel
    ) : Consumer<AccountResponse> {
        override fun accept(account: AccountResponse) {
            viewModel.accountLiveData.postValue(account)
        }
    }
}
