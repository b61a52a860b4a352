/*
 * Drives the tariff screen. On attach, it combines the account and tariff streams into the view
 * model, and it fetches the tariff again each time the selected MPN changes. Each fetch writes
 * into the same tariff stream that is being combined, so a fetch leads to a new pair being posted
 * and the screen being tracked again. Row taps record analytics and then tell the view what to
 * show.
 */
package co.uk.evmeto.manage.presentation.tariff

import app.log.Logger
import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.factory.NetworkModule
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEvent
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEventSource
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.TariffResponse
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_cca_agreements
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.UiThreadQueue
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class TariffPresenter(private val analyticsManager: AnalyticsTracker,
                      private val repository: AccountRepository,
                      uiThreadQueue: UiThreadQueue
) :
        BasePresenter<TariffContract.View>(uiThreadQueue),
        TariffContract.Presenter {

    override fun attachView(view: TariffContract.View) {
        // The base attach runs before any subscription is made.
        super.attachView(view)

        with(view.getViewModel()) {
            // combineLatest emits only after both streams have emitted at least once, then again
            // on each emission from either stream.
            disposables.add(Observable.combineLatest(repository.account, repository.tariff,
                    BiFunction<AccountResponse, TariffResponse, Pair<AccountResponse, TariffResponse>> { account, tariff -> Pair(account, tariff) })
                    .subscribe {
                        // postValue can be called from any thread, and observers receive the value
                        // on the main thread.
                        accountAndTariff.postValue(it)
                        analyticsManager.trackScreen(AnalyticsPage.Tariff, listOf(AnalyticsDataKey.RegisteredAs,
                                AnalyticsDataKey.ViewingAs, AnalyticsDataKey.ViewingChildNumber))
                    })

            // A refresh at attach is forced only when NetworkModule.debug is set.
            if (NetworkModule.debug) {
                repository.syncAccount()
            }

            // Each selected MPN emission updates the model and starts a tariff fetch for that MPN.
            disposables.add(repository.selectedMpn.subscribe { result ->
                // reads the view model from the view on every update
                val model = view.getViewModel()
                // The MPN is posted only when it differs, so repeated values do not notify
                // observers again.
                if (model.mpn.value != result) {
                    model.mpn.postValue(result)
                }

                Logger.debug("SYNC: Tariff")

                // repository.tariff is passed as the target, the same stream combined with
                // repository.account above.
                repository.fetchInto(
                        repository.api.accountsV1SubscriptionsTariffMpnGet(
                                repository.info.clientAppVersion,
                                repository.info.apiKey,
                                repository.info.clientOsVersion,
                                repository.info.clientOsName,
                                repository.info.clientId,
                                "@@authtoken@@",
                                repository.info.deviceType,
                                result
                        ), repository.tariff, repository.TariffAnalyticsHandler()
                )
            })
        }
    }

    override fun onBundleSelected(bundle: TariffResponse_bundles) {
        // The bundle type is stored before the event is tracked, so the BundleType key listed for
        // the event has a value.
        analyticsManager.setData(AnalyticsDataKey.BundleType, bundle.group_type.value)
        analyticsManager.trackEvent(AnalyticsEvent.TariffBundleSelected,
                AnalyticsPage.Tariff,
                AnalyticsEventSource.Button,
                listOf(AnalyticsDataKey.RegisteredAs, AnalyticsDataKey.BundleType))

        // If no view is attached, nothing is shown, but the analytics above are still recorded.
        view?.showBundle(bundle)
    }

    override fun onAgreementSelected(agreement: TariffResponse_cca_agreements) {
        // Only analytics data is set here; no event is tracked for an agreement tap.
        view?.showAgreement(agreement)

        // The index counts among the ACTIVE agreements, as the tariff rows do. indexOf gives -1 when
        // the agreement is not in the current list, so "-1" is recorded. The index is skipped only
        // when a link in the chain is null. E.g. the third agreement shown records "2".
        view?.getViewModel()?.accountAndTariff?.value?.second?.cca?.agreements
                ?.filter { it.status == TariffResponse_cca_agreements.StatusEnum.ACTIVE }?.indexOf(agreement)?.let { index ->
            analyticsManager.setData(AnalyticsDataKey.TariffCcaNumber, index.toString())
        }
    }
}
