/*
 * Fetches account, allowance, bill summary and bundle data through AccountApi and pushes each
 * result into an Rx relay that screens subscribe to, while analytics handlers copy values from
 * each response into the shared AnalyticsInfo. The sync methods hand the request, its target relay
 * and handlers to fetch or fetchInto from Repository; changeBundle instead returns the raw
 * request. The account relay also drives the chooser: observeAccount reads one account, picks a
 * default MPN and publishes a visible chooser state, and selectMpn re-runs it while accountSynced
 * is set. Selected MPN, account and chooser visibility are written to and rebuilt from a Bundle
 * across instance-state saves.
 */
package co.uk.evmeto.manage.app.switchmap

import android.os.Bundle

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsInfo
import co.uk.evmeto.manage.app.model.AccountChooserState
import co.uk.evmeto.manage.app.model.NetworkInfo
import co.uk.evmeto.manage.net.tesco.apis.AccountApi
import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse
import co.uk.evmeto.manage.net.tesco.models.BillDetailsResponse
import co.uk.evmeto.manage.net.tesco.models.BillSummariesResponse
import co.uk.evmeto.manage.net.tesco.models.BillSummaryResponse
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse
import co.uk.evmeto.manage.net.tesco.models.Change_bundles_body
import co.uk.evmeto.manage.net.tesco.models.ErrorResponseError
import co.uk.evmeto.manage.net.tesco.models.TariffResponse
import co.uk.evmeto.manage.net.tesco.models.toAnalyticsInfo
import co.uk.evmeto.manage.net.tesco.models.analyticPair
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey

import com.google.firebase.crash.FirebaseCrash
import com.google.gson.Gson
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.Single
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.functions.Function

import app.log.Logger

class AccountRepository(val api: AccountApi,
                        val info: NetworkInfo,
                        private val analyticsInfo: AnalyticsInfo) : Repository() {

    companion object

    /**
     * Flag to identify whether account has already been synced or not
     */
    private var accountSynced = false

    /**
     * Publish relays deliver only to subscribers present when a value arrives; account,
     * accountChooserState and selectedMpn are Behavior relays that keep their latest value, which
     * observeAccount, selectMpn and onSaveInstanceState read through value.
     */
    val billSummaries: PublishRelay<Array<BillSummaryResponse>> = PublishRelay.create()

    val billDetails: PublishRelay<BillDetailsResponse> = PublishRelay.create()

    val tariff: PublishRelay<TariffResponse> = PublishRelay.create()

    val bundles: PublishRelay<BundlesResponse> = PublishRelay.create()

    val account: BehaviorRelay<AccountResponse> = BehaviorRelay.create()
    val allowances: PublishRelay<AllowancesResponse> = PublishRelay.create()

    val accountChooserState: BehaviorRelay<AccountChooserState> = BehaviorRelay.create()

    /**
     * Holds no value until selectMpn, the success handler or a restore supplies one, so value is
     * null until then, which the null checks in observeAccount and the success handler depend on.
     */
    var selectedMpn: BehaviorRelay<String> = BehaviorRelay.create()

    /**
     * The defaults let callers ignore results: the success default does nothing and the error
     * default returns false for every error. Both callbacks are wrapped and passed to fetch
     * together with the account relay and the analytics handler.
     */
    fun syncAccount(onSuccess: (AccountResponse) -> Unit = NoOpSuccessHandler,
                    onError: (Int?, ErrorResponseError?) -> Boolean = NoOpErrorHandler) {
        Logger.debug("SYNC: Account")
        val successHandler = AccountSuccessHandler(onSuccess)
        val errorHandler = ErrorHandlerAdapter(onError)
        val analyticsHandler = AccountAnalyticsHandler()
        fetch(api.accountsV1CustomerSummaryGet(
                info.clientAppVersion, info.apiKey, info.clientOsVersion,
                info.clientOsName, info.clientId,
                "@@authtoken@@",
                info.deviceType),
                account, successHandler, errorHandler, analyticsHandler)
    }

    fun syncAllowances(mpn: String) {
        Logger.debug("SYNC: Allowances")
        val analyticsHandler = AllowancesAnalyticsHandler()
        // Unlike syncAccount, this takes no caller callbacks; results reach callers only through
        // the allowances relay.
        fetchInto(api.accountsV1SubscriptionsAllowanceUsageAndChargesMpnGet(
                info.clientAppVersion, info.apiKey, info.clientOsVersion,
                info.clientOsName, info.clientId,
                "@@authtoken@@",
                info.deviceType, mpn),
                allowances, analyticsHandler)
    }

    fun syncBillSummaries() {
        Logger.debug("SYNC: Bill summaries")
        // The mapper turns the wrapper into its bills array before fetchInto sees it, so
        // billSummaries and the bill-count handler get an array; a response with no bills gives an
        // empty array and a count of 0.
        fetchInto(api.accountsV1BillSummariesGet(
                info.clientAppVersion, info.apiKey, info.clientOsVersion,
                info.clientOsName, info.clientId,
                "@@authtoken@@",
                info.deviceType).map(BillSummariesMapper),
                billSummaries, BillCountAnalyticsHandler())
    }

    fun syncBundles(mpn: String) {
        Logger.debug("SYNC: Bundles")
        fetchInto(api.accountsV1SubscriptionsBundlesMpnGet(
                info.clientAppVersion, info.apiKey, info.clientOsVersion,
                info.clientOsName, info.clientId,
                "@@authtoken@@",
                info.deviceType, mpn),
                bundles, BundlesAnalyticsHandler())
    }

    /**
     * Returns the request without subscribing to it, so nothing is sent until the caller
     * subscribes, and the bundles relay is not refreshed here.
     */
    fun changeBundle(mpn: String, body: Change_bundles_body): Single<Response<ResponseBody>> =
            api.accountsV1SubscriptionsBundlesMpnPut(
                    info.clientAppVersion, info.apiKey, info.clientOsVersion,
                    info.clientOsName, info.clientId,
                    "@@authtoken@@",
                    info.deviceType, mpn, body)

    /**
     * Marks the account as synced, selects a default MPN if none is selected yet
     * and shows the account chooser for the received account.
     */
    @Synchronized
    fun observeAccount() {

        // take(1) makes each call a one-shot subscription: with an account already in the relay it
        // runs at once on that value, otherwise it waits for the next one.
        account.take(1).subscribe(Consumer<AccountResponse> { response ->
            accountSynced = true
            if (selectedMpn.value == null) {
                if (response.subscriptions.isNotEmpty()) {
                    // Prefers the master subscription, else the first: for [A, B(master)] it picks
                    // B, and for [A, B] with no master it picks A.
                    val mpn = response.subscriptions.firstOrNull { it.master }?.mpn
                            ?: response.subscriptions.first().mpn
                    selectedMpn.accept(mpn)
                } else {
                    // With no subscriptions nothing is selected and the error is only reported;
                    // the chooser below is still shown, with a null MPN.
                    FirebaseCrash.report(Exception("AccountResponse subscriptions empty: $response"))
                }
            }

            // Reads selectedMpn after the default may have been set, so the chooser carries the
            // newly chosen number.
            accountChooserState.accept(AccountChooserState.AccountChooserVisible(response, selectedMpn.value))
        })
    }

    @Synchronized
    fun hideAccountChooser() {
        // Clearing the flag stops later selectMpn calls from reopening the chooser until
        // observeAccount runs again.
        accountSynced = false
        accountChooserState.accept(AccountChooserState.AccountChooserHidden())
    }

    @Synchronized
    fun selectMpn(mpn: String) {
        // Re-selecting the current MPN is ignored, so it neither re-emits nor reopens the chooser.
        if (selectedMpn.value != mpn) {
            selectedMpn.accept(mpn)

            // Once the account has been seen, re-running observeAccount republishes the chooser
            // state with the new MPN from the cached account.
            if (accountSynced) {
                observeAccount()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Logger.info("STATE: Saving account state.")
        super.onSaveInstanceState(outState)

        try {
            val selectedMpn = selectedMpn.value
            val accountResponse = account.value
            val accountChooserState = accountChooserState.value

            // A null selection is stored as a null string, and Gson writes a null account as the
            // JSON text null.
            outState.putString("selected_account", selectedMpn)
            outState.putString("account", Gson().toJson(accountResponse))
            // Stores true for every state other than Hidden, including when no state has been set
            // yet, since null is not a Hidden instance.
            outState.putBoolean("account_chooser_state", accountChooserState !is AccountChooserState.AccountChooserHidden)
        } catch (e: Throwable) {
            Logger.error(e, "STATE: Error saving state.")
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Logger.info("STATE: Restoring account state.")

        try {
            val selectedMpn = savedInstanceState.getString("selected_account")
            // A missing or null saved account decodes to null, which the non-null declared type
            // rejects with an exception before any relay is updated; the catch below only logs it.
            val accountResponse: AccountResponse = Gson().fromJson(savedInstanceState.getString("account"),
                    AccountResponse::class.java)
            val accountChooserState = savedInstanceState.getBoolean("account_chooser_state")

            // Relays are filled in this order, and the chooser state is rebuilt from the saved
            // flag and the restored account rather than being saved itself.
            account.accept(accountResponse)
            this.selectedMpn.accept(selectedMpn)
            this.accountChooserState.accept(
                    if (accountChooserState)
                        AccountChooserState.AccountChooserVisible(accountResponse, selectedMpn)
                    else
                        AccountChooserState.AccountChooserHidden())
        } catch (e: Throwable) {
            Logger.error(e, "STATE: Error restoring state.")
        }
    }

    private inner class AccountSuccessHandler(private val onSuccess: (AccountResponse) -> Unit) : (AccountResponse) -> Unit {
        override fun invoke(response: AccountResponse) {
            // Same default as observeAccount, chosen only when nothing is selected yet, so a
            // reload keeps the number the user chose. An empty list selects nothing.
            val mpn = response.subscriptions.firstOrNull { it.master }?.mpn
                    ?: response.subscriptions.firstOrNull()?.mpn
            if (selectedMpn.value == null && mpn != null) selectMpn(mpn)
            onSuccess(response)
        }
    }

    private class ErrorHandlerAdapter(private val onError: (Int?, ErrorResponseError?) -> Boolean) : (Int?, ErrorResponseError?) -> Boolean {
        override fun invoke(code: Int?, error: ErrorResponseError?) = onError(code, error)
    }

    private object NoOpSuccessHandler : (Any) -> Unit {
        override fun invoke(response: Any) {}
    }

    private object NoOpErrorHandler : (Int?, ErrorResponseError?) -> Boolean {
        /**
         * Returns false for every error code and body.
         */
        override fun invoke(code: Int?, error: ErrorResponseError?) = false
    }

    private inner class AccountAnalyticsHandler : (AccountResponse) -> Unit {
        override fun invoke(response: AccountResponse) {
            // Each analytics handler merges the values derived from its response into the shared
            // AnalyticsInfo through putAllValues.
            analyticsInfo.putAllValues(response.toAnalyticsInfo())
        }
    }

    inner class TariffAnalyticsHandler : (TariffResponse) -> Unit {
        override fun invoke(response: TariffResponse) {
            analyticsInfo.putAllValues(response.toAnalyticsInfo())
        }
    }

    inner class BillCountAnalyticsHandler : (Array<BillSummaryResponse>?) -> Unit {
        override fun invoke(responses: Array<BillSummaryResponse>?) {
            analyticsInfo.putAllValues(mapOf(
                    analyticPair(AnalyticsDataKey.NumberOfBills, {
                        responses?.size
                    })))
        }
    }

    inner class BillDetailsAnalyticsHandler : (BillDetailsResponse) -> Unit {
        override fun invoke(response: BillDetailsResponse) {
            analyticsInfo.putAllValues(response.toAnalyticsInfo())
        }
    }

    object BillSummariesMapper : Function<BillSummariesResponse, Array<BillSummaryResponse>> {
        /**
         * Passes the bills array through unchanged; a missing one gives an empty array.
         */
        override fun apply(summaries: BillSummariesResponse) = summaries.bills ?: emptyArray()
    }

    inner class BundlesAnalyticsHandler : (BundlesResponse) -> Unit {
        override fun invoke(response: BundlesResponse) {
            analyticsInfo.putAllValues(response.toAnalyticsInfo())
        }
    }

    private inner class AllowancesAnalyticsHandler : (AllowancesResponse) -> Unit {
        override fun invoke(response: AllowancesResponse) {
            analyticsInfo.putAllValues(response.toAnalyticsInfo())
        }
    }
}
