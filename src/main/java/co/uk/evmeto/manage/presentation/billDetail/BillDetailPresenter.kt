/*
 * Feeds the bill detail screen. On attach it binds the view model's account and bill-details
 * LiveData to the repository streams, and it reports screen analytics on every bill-details
 * emission. When an invoice number is present, it also fetches that invoice into the bill-details
 * stream. Subscriptions are registered before the fetch so that its emission meets a subscriber,
 * and each one is kept in disposables.
 */
package co.uk.evmeto.manage.presentation.billDetail

import app.log.Logger
import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.UiThreadQueue

class BillDetailPresenter(
    private val analyticsManager: AnalyticsTracker,
    private val repository: AccountRepository,
    uiThreadQueue: UiThreadQueue
) : BasePresenter<BillDetailContract.View>(uiThreadQueue), BillDetailContract.Presenter {

    override fun attachView(view: BillDetailContract.View) {
        super.attachView(view)
        val model = view.getViewModel()
        disposables.add(repository.account.subscribe { model.accountLiveData.postValue(it) })
        // The invoice number is read once at attach, so a null number skips the fetch and later
        // changes to it start no new fetch here.
        val invoiceNumber = model.invoiceNumberLiveData.value
        disposables.add(repository.billDetails.subscribe {
            // postValue lets this callback run off the main thread, and observers get the value
            // later on the main thread.
            model.billDetailsLiveData.postValue(it)
            // The month is set before trackScreen because BillDetailMonth is among the keys that
            // call lists.
            analyticsManager.setData(AnalyticsDataKey.BillDetailMonth, model.invoiceIndexLiveData.value.toString())
            analyticsManager.trackScreen(
                AnalyticsPage.BillDetails,
                listOf(
                    AnalyticsDataKey.RegisteredAs,
                    AnalyticsDataKey.BillDayOfMonth,
                    AnalyticsDataKey.NextBillDate,
                    AnalyticsDataKey.DaysToNextBill,
                    AnalyticsDataKey.BillDetailMonth,
                    AnalyticsDataKey.BillStatus
                )
            )
        })
        if (null != invoiceNumber) {
            Logger.error("SYNC: Bill Detail")
            // The result goes into repository.billDetails, which the subscription above turns into
            // LiveData updates and analytics.
            repository.fetchInto(
                repository.api.accountsV1BillDetailsInvoiceNumberGet(
                    repository.info.clientAppVersion,
                    repository.info.apiKey,
                    repository.info.clientOsVersion,
                    repository.info.clientOsName,
                    repository.info.clientId,
                    "@@authtoken@@",
                    repository.info.deviceType,
                    invoiceNumber
                ),
                repository.billDetails,
                repository.BillDetailsAnalyticsHandler()
            )
        }
    }

}
