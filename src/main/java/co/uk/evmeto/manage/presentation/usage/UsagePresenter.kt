/*
 * Drives the usage screen from the account repository. Attaching subscribes to the allowances
 * stream and to the selected number, and each emitted number triggers an allowances sync. The sync
 * result is combined with the current account and its matching subscription, then posted to the
 * view model. Every allowances update also logs a screen view, while the button handlers call the
 * view and log events with their own key lists. Retry re-syncs the account and the current
 * number's allowances.
 */
package co.uk.evmeto.manage.presentation.usage

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.config.LoadPolicy
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEvent
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEventSource
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.UiThreadQueue
import io.reactivex.functions.Consumer

class UsagePresenter(
        private val analyticsManager: AnalyticsTracker,
        private val repository: AccountRepository,
        uiThreadQueue: UiThreadQueue
) : BasePresenter<UsageContract.UsageView>(uiThreadQueue), UsageContract.UsagePresenter {

    /**
     * Generic only in form: it casts each value to AllowancesResponse, so it must only be
     * subscribed to an allowances stream.
     */
    private class UsageResponseConsumer<T>(private val model: UsageViewModel, private val presenter: UsagePresenter) : Consumer<T> {
        override fun accept(value: T) {
            val value = value as AllowancesResponse
            // Reads the repository's latest account and selected number when allowances arrive,
            // not the values current when the sync began.
            val accountResponse = presenter.repository.account.value
            val currentMpn = presenter.repository.selectedMpn.value
            // first throws NoSuchElementException when no subscription has the selected number, so
            // the account must already list that number.
            val subscription = accountResponse.subscriptions.first { it.mpn == currentMpn }
            // postValue lets this run off the main thread; LiveData delivers only the latest value
            // if several arrive before the main thread handles them.
            model.liveData.postValue(Triple(accountResponse, subscription, value))
            // Logs a screen view on every allowances update, not just once per attach.
            presenter.analyticsManager.trackScreen(AnalyticsPage.Usage, listOf(
                    AnalyticsDataKey.RegisteredAs,
                    AnalyticsDataKey.ViewingAs,
                    AnalyticsDataKey.ViewingChildNumber,
                    AnalyticsDataKey.BillDayOfMonth,
                    AnalyticsDataKey.NextBillDate,
                    AnalyticsDataKey.DaysToNextBill,
                    AnalyticsDataKey.DataAllowance,
                    AnalyticsDataKey.DataUsage,
                    AnalyticsDataKey.MinutesAllowance,
                    AnalyticsDataKey.MinutesUsage,
                    AnalyticsDataKey.TextAllowance,
                    AnalyticsDataKey.TextUsage,
                    AnalyticsDataKey.TmMinutesAllowance,
                    AnalyticsDataKey.TmMinutesUsage,
                    AnalyticsDataKey.SafetyBufferAmount,
                    AnalyticsDataKey.ExtraCharges,
                    AnalyticsDataKey.AdditionalPayments,
                    AnalyticsDataKey.MinutesAllowanceUnlimited,
                    AnalyticsDataKey.DataAllowanceUnlimited,
                    AnalyticsDataKey.TmMinutesAllowanceUnlimited,
                    AnalyticsDataKey.TextAllowanceUnlimited
            ))
        }
    }

    /**
     * Loads the allowances of every emitted mpn.
     */
    private class MpnConsumer(private val repository: AccountRepository) : Consumer<String> {
        /**
         * Each emitted number starts a sync; results reach the view through the allowances stream,
         * not through this consumer.
         */
        override fun accept(mpn: String) = repository.syncAllowances(mpn)
    }

    override fun attachView(view: UsageContract.UsageView) {
        super.attachView(view)
        // The allowances consumer is added before the number subscription, so allowances synced
        // for the first emitted number already have a listener.
        disposables.add(repository.allowances.subscribe(UsageResponseConsumer(view.getViewModel(), this)))
        // The account is synced on attach only when the load policy says so; otherwise the
        // consumer reads whatever account the repository already holds.
        if (LoadPolicy.shouldLoadOnAttach()) {
            repository.syncAccount()
        }
        subscribeToMpn()
    }

    override fun subscribeToMpn() {
        // Each call adds another subscription, so calling it again without disposing the first
        // syncs every number twice.
        disposables.add(repository.selectedMpn.subscribe(MpnConsumer(repository)))
    }

    /**
     * Loads the account again, as attaching does, and the selected number's allowances.
     */
    override fun onRetry() {
        repository.syncAccount()
        // Skipped when no number is selected yet.
        repository.selectedMpn.value?.let { repository.syncAllowances(it) }
    }

    override fun onOneOffSelected() {
        // With no view attached, the navigation is skipped but the event is still tracked.
        view?.addOneOff()
        analyticsManager.trackEvent(
                AnalyticsEvent.UsageOneOffSelected,
                AnalyticsPage.Usage,
                AnalyticsEventSource.Button,
                listOf(
                        AnalyticsDataKey.RegisteredAs,
                        AnalyticsDataKey.ViewingAs,
                        AnalyticsDataKey.ViewingChildNumber,
                        AnalyticsDataKey.BillDayOfMonth,
                        AnalyticsDataKey.NextBillDate,
                        AnalyticsDataKey.DaysToNextBill,
                        AnalyticsDataKey.DataAllowance,
                        AnalyticsDataKey.DataUsage,
                        AnalyticsDataKey.SafetyBufferAmount,
                        AnalyticsDataKey.ExtraCharges,
                        AnalyticsDataKey.DataAllowanceUnlimited
                )
        )
    }

    override fun onSafetyBufferSelected() {
        view?.changeSafetyBuffer()
        // Logs the same key list as the one-off event.
        analyticsManager.trackEvent(
                AnalyticsEvent.UsageSafetyBufferSelected,
                AnalyticsPage.Usage,
                AnalyticsEventSource.Button,
                listOf(
                        AnalyticsDataKey.RegisteredAs,
                        AnalyticsDataKey.ViewingAs,
                        AnalyticsDataKey.ViewingChildNumber,
                        AnalyticsDataKey.BillDayOfMonth,
                        AnalyticsDataKey.NextBillDate,
                        AnalyticsDataKey.DaysToNextBill,
                        AnalyticsDataKey.DataAllowance,
                        AnalyticsDataKey.DataUsage,
                        AnalyticsDataKey.SafetyBufferAmount,
                        AnalyticsDataKey.ExtraCharges,
                        AnalyticsDataKey.DataAllowanceUnlimited
                )
        )
    }

    override fun onAddSafetyBufferSelected() {
        view?.addSafetyBuffer()
        analyticsManager.trackEvent(
                AnalyticsEvent.UsageSafetyBufferSelected,
                AnalyticsPage.Usage,
                AnalyticsEventSource.Button,
                listOf(
                        AnalyticsDataKey.RegisteredAs,
                        AnalyticsDataKey.ViewingAs,
                        AnalyticsDataKey.ViewingChildNumber,
                        AnalyticsDataKey.BillDayOfMonth,
                        AnalyticsDataKey.NextBillDate,
                        AnalyticsDataKey.DaysToNextBill,
                        AnalyticsDataKey.DataAllowance,
                        AnalyticsDataKey.DataUsage,
                        AnalyticsDataKey.SafetyBufferAmount,
                        AnalyticsDataKey.ExtraCharges,
                        AnalyticsDataKey.DataAllowanceUnlimited
                )
        )
    }
}
