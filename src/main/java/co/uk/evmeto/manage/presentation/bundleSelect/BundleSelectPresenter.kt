/*
 * Drives a bundle selection screen, from loading the data it shows to submitting a bundle change
 * and reporting both to analytics. On attach it joins the allowances and bundles streams into one
 * BundleViewData for the view model, then asks the repository to sync both for the selected
 * number. Choosing a bundle builds a Change_bundles_body and stores it in the view model, and
 * picks a warning, credential or tab step. submitChange sends that body, can resubmit it once with
 * warnings accepted, and turns the error codes it knows into view calls. The four private fields
 * hold the last choice so success and error tracking can set the same analytics data again.
 */
package co.uk.evmeto.manage.presentation.bundleSelect

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataValue
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEvent
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEventSource
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.switchmap.AccountRepository
import co.uk.evmeto.manage.app.switchmap.PinCreationViewModel
import co.uk.evmeto.manage.net.tesco.models.Accountsv1subscriptionsbundlesmpn_bundle_group
import co.uk.evmeto.manage.net.tesco.models.Accountsv1subscriptionsbundlesmpn_bundles
import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_bundles
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_groups
import co.uk.evmeto.manage.net.tesco.models.Change_bundles_body
import co.uk.evmeto.manage.net.tesco.models.ErrorCodeEnum
import co.uk.evmeto.manage.net.tesco.models.ErrorResponseError
import co.uk.evmeto.manage.net.tesco.models.Validate_username_password_body
import co.uk.evmeto.manage.net.tesco.models.WarningCodeEnum
import co.uk.evmeto.manage.net.tesco.models.codeEnum
import co.uk.evmeto.manage.net.tesco.models.groupOfType
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.UiThreadQueue

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class BundleSelectPresenter(
        private val analyticsManager: AnalyticsTracker,
        private val repository: AccountRepository,
        private val pinRepository: PinCreationViewModel,
        uiThreadQueue: UiThreadQueue
) : BasePresenter<BundleSelectContract.BundleSelectView>(uiThreadQueue), BundleSelectContract.BundleSelectPresenter {

    /**
     * Last bundle type value set by onBundleChosen; trackStoredFields copies this and the next
     * three fields back into the analytics data before success or error screens are tracked.
     */
    private var bundleType: String? = null

    /**
     * Code of the bundle that was current when the last choice was made; a choice with no current
     * bundle leaves the earlier value in place.
     */
    private var oldBundle: String? = null

    private var newBundle: String? = null

    /**
     * Value of the start option the user picked explicitly; stays as it was when onBundleChosen
     * gets a null startOption.
     */
    private var effective: String? = null



    // Overrides

    override fun attachView(view: BundleSelectContract.BundleSelectView) {
        // The base presenter is attached first, so this.view is set before any of the callbacks
        // below can read it.
        super.attachView(view)

        // Without a view model no data stream is subscribed, but the sync calls further down still
        // run.
        view.getViewModel()?.let { viewModel ->

            val type = viewModel.groupType.value!!

            // zip pairs the nth allowances emission with the nth bundles emission, so the view
            // model gets an item only once both streams have emitted.
            val disposable = Observable.zip(
                    repository.allowances,
                    repository.bundles,
                    BiFunction<AllowancesResponse, BundlesResponse, BundleViewData>
                    { allowances, bundles ->

                        BundleViewData(bundles, bundles.groupOfType(type), allowances)

                    } )

                    .subscribe {

                        // postValue is used because the subscriber is not pinned to a thread here;
                        // each paired emission also tracks the screen again.
                        viewModel.bundleItem.postValue(it)

                        // Track screen
                        val screen = when (type) {
                            // Every group type maps to its own selection page, and the when has no
                            // else branch.
                            BundlesResponse_groups.TypeEnum.MONTHLY -> AnalyticsPage.BundleSelectionMonthly
                            BundlesResponse_groups.TypeEnum.ONE_OFF -> AnalyticsPage.BundleSelectionOneOff
                            BundlesResponse_groups.TypeEnum.FAMILY_PERKS -> AnalyticsPage.BundleSelectionFamilyPerk
                            BundlesResponse_groups.TypeEnum.SAFETY_BUFFER -> AnalyticsPage.BundleSelectionSafetyBuffer
                            BundlesResponse_groups.TypeEnum.ONE_OFF_MINUTE -> AnalyticsPage.BundleSelectionOneOffMinute
                        }

                        // Example: MONTHLY reports MONTHLY.value, while FAMILY_PERKS reports
                        // AnalyticsDataValue.FamilyPerk.value in place of its own enum value.
                        val bundleTypeValue = type.takeIf { it != BundlesResponse_groups.TypeEnum.FAMILY_PERKS }?.value
                                ?: AnalyticsDataValue.FamilyPerk.value


                        // BundleType is set just before trackScreen because that call lists
                        // BundleType among the keys it reports.
                        analyticsManager.setData(AnalyticsDataKey.BundleType, bundleTypeValue)
                        analyticsManager.trackScreen(
                                screen,
                                listOf(
                                        AnalyticsDataKey.RegisteredAs,
                                        AnalyticsDataKey.ViewingAs,
                                        AnalyticsDataKey.ViewingChildNumber,
                                        AnalyticsDataKey.BillDayOfMonth,
                                        AnalyticsDataKey.NextBillDate,
                                        AnalyticsDataKey.DaysToNextBill,
                                        AnalyticsDataKey.DataAllowance,
                                        AnalyticsDataKey.DataUsage,
                                        AnalyticsDataKey.BundleType,
                                        AnalyticsDataKey.DataAllowanceUnlimited
                                )
                        )

                    }

            // Kept in the disposables inherited from BasePresenter, which owns the subscription
            // from here on.
            disposables.add(disposable)

        }

        // The sync calls come after the zip subscription is set up; with no selected number
        // nothing is loaded and the view is sent back to its tab.
        val msisdn = repository.selectedMpn.value

        if (msisdn != null) {
            repository.syncBundles(msisdn)
            repository.syncAllowances(msisdn)
        }
        else {
            view.switchToTab()
        }

    }



    // Contract

    override fun showBundleItem(selected: OptionItem) {

        // Does nothing if no view is attached.
        this.view?.let { view ->

            view.showBundleItem(selected)

        }

    }

    /**
     * forgotPin is passed on unchanged to the resubmission and to the FORBIDDEN and warnings
     * dialogs; only a true value clears the PIN on success.
     */
    override fun submitChange(entity: Change_bundles_body, forgotPin: Boolean?) {

        // Runs through uiThreadQueue and shows success only when the view, its view model, the
        // bundleItem allowances and allowedAction are all present; if any is null, nothing is
        // shown.
        fun showChangeSuccess(entity: Change_bundles_body) {

            uiThreadQueue.post(Runnable {

                this.view?.let { view ->

                    view.getViewModel()?.let { viewModel ->

                        viewModel.bundleItem.value?.allowances?.let { allowances ->

                            viewModel.allowedAction.value?.let { allowedAction ->

                                view.showChangeSuccess(entity, allowedAction, allowances)

                            }

                        }

                    }

                }

            })

        }

        // Returns true when the error was handled here and false when it was not, and that Boolean
        // is what the error lambda hands back to repository.fetch.
        fun onError(error: ErrorResponseError?): Boolean {

            // Automatic acceptance happens only when exactly one warning is returned, that warning
            // is CLOSE_TO_BILL_DATE and the group is not ONE_OFF; two warnings, or a ONE_OFF
            // group, fall through to the warnings dialog below.
            if (error?.codeEnum == ErrorCodeEnum.MUST_ACCEPT_WARNINGS &&
                    error.warnings?.size == 1 &&
                    error.warnings!![0].codeEnum == WarningCodeEnum.CLOSE_TO_BILL_DATE &&
                    entity.bundle_group?.type != Accountsv1subscriptionsbundlesmpn_bundle_group.TypeEnum.ONE_OFF) {

                // Resubmit the change with the warnings accepted
                this.view?.getViewModel()?.changeBody?.let { bundleChangeBody ->

                    bundleChangeBody.value?.let { bundleChange ->
                        val updated = Change_bundles_body(bundleChange.user_credentials, true, bundleChange.start_option, bundleChange.bundle_group, bundleChange.bundles)
                        // The body is rebuilt from the view model's changeBody, not from entity,
                        // and stored back so a later resubmission sees the accepted flag. If
                        // changeBody has no value nothing is sent, but true is still returned.
                        bundleChangeBody.postValue(updated)
                        submitChange(updated, forgotPin)
                    }

                }

                return true

            }
            else {

                // A null error, or any code not in this list, returns false. MUST_ACCEPT_WARNINGS
                // only reaches this list when the automatic acceptance check above did not match.
                if (error?.codeEnum in listOf(ErrorCodeEnum.NO_RETRY,
                                ErrorCodeEnum.FORBIDDEN,
                                ErrorCodeEnum.ACCOUNT_SUSPENDED,
                                ErrorCodeEnum.EXCEEDED_PIN_ATTEMPTS,
                                ErrorCodeEnum.PIN_INCORRECT_RETRY_ALLOWED,
                                ErrorCodeEnum.MUST_ACCEPT_WARNINGS,
                                ErrorCodeEnum.PENDING_CHANGE_CANNOT_CONTINUE,
                                ErrorCodeEnum.MAXIMUM_BUNDLE_QUANTITY_PER_MONTH,
                                ErrorCodeEnum.OVERDUE_INVOICE)) {

                    // Tracking runs straight away, before the UI work posted next; it first copies
                    // the stored choice fields back into the analytics data.
                    trackError(error)

                    uiThreadQueue.post(Runnable {

                        // PENDING_CHANGE_CANNOT_CONTINUE, MAXIMUM_BUNDLE_QUANTITY_PER_MONTH and
                        // OVERDUE_INVOICE have no branch of their own and reach the else branch.
                        when (error?.codeEnum) {

                            ErrorCodeEnum.ACCOUNT_SUSPENDED -> {

                                this.view?.showAccountSuspended()

                            }

                            ErrorCodeEnum.MUST_ACCEPT_WARNINGS -> {

                                this.view?.apply {

                                    // Passes the stored change body so the view can resubmit it
                                    // once the warnings are accepted.
                                    showWarnings(getViewModel()?.changeBody?.value, error?.warnings, forgotPin)

                                }
                                // WarningCode holds every warning code joined by commas. It is set
                                // inside the posted runnable, so after trackError has already
                                // tracked the warnings screen; onWarningsAccepted and
                                // onWarningsDeclined report it afterwards.
                                error?.warnings
                                        ?.map { "${it.code}" }
                                        ?.joinToString(",")
                                        ?.let { analyticsManager.setData(AnalyticsDataKey.WarningCode, it) }

                            }

                            ErrorCodeEnum.FORBIDDEN -> {

                                // FORBIDDEN passes forgotPin to the view, while the two PIN codes
                                // below call the overload without it.
                                this.view?.showErrorWithFlag(error, forgotPin)

                            }

                            ErrorCodeEnum.NO_RETRY -> {

                                this.view?.showErrorDialog(error)

                            }

                            ErrorCodeEnum.EXCEEDED_PIN_ATTEMPTS,
                            ErrorCodeEnum.PIN_INCORRECT_RETRY_ALLOWED -> {

                                this.view?.showErrorWithFlag(error)

                            }

                            else -> {

                                this.view?.showError(error)

                            }

                        }

                    })

                    return true

                }
                return false
            }

        }

        // The number is read again at submit time, not taken from the attach step.
        val msisdn = repository.selectedMpn.value
        // On success: if the change was made after a forgotten PIN, clear the PIN with the same
        // credentials; then track the success screen, show success and sync the account, in that
        // order.
        repository.fetch(repository.changeBundle(msisdn, entity), null, {

            // After a forgotten PIN, delete the PIN with the supplied credentials
            entity.user_credentials
                    ?.takeIf { forgotPin == true }
                    ?.let { creds ->

                        val username = creds.username
                        val password = creds.password

                        // Both username and password are needed; when either is null the PIN step
                        // is skipped and the rest of the success path still runs.
                        if (username != null && password != null) {

                            pinRepository.fetch(pinRepository.clearValidatePin(Validate_username_password_body(username, password)),
                                    pinRepository.pinCreationRelay,
                                    PinCreationViewModel.PinStateSink,
                                    pinRepository.BadCredentialsLoginHandler())

                        }
                    }

            // trackBundleSuccess first puts the stored choice fields back into the analytics data,
            // so the success screen reports the bundle that was chosen.
            trackBundleSuccess()
            showChangeSuccess(entity)
            // The account sync starts after showChangeSuccess has queued its UI work.
            repository.syncAccount()

        }, { _, error: ErrorResponseError? ->

            onError(error)

        })

    }

    /**
     * Always reported against the family perk selection page, whatever the current group type.
     */
    override fun trackTermsLink(url: String) {

        analyticsManager.setData(AnalyticsDataKey.LinkUrl, url)
        analyticsManager.trackEvent(
                AnalyticsEvent.BundleSelectionShowTerms,
                AnalyticsPage.BundleSelectionFamilyPerk,
                AnalyticsEventSource.Link,
                listOf(
                        AnalyticsDataKey.ViewingChildNumber,
                        AnalyticsDataKey.RegisteredAs,
                        AnalyticsDataKey.ViewingAs,
                        AnalyticsDataKey.WarningCode,
                        AnalyticsDataKey.LinkUrl,
                        AnalyticsDataKey.BundleType
                )
        )

    }

    /**
     * WarningCode and BundleType are not set here; this reports whatever the warnings dialog path
     * and onBundleChosen last set.
     */
    override fun onWarningsDeclined() {

        analyticsManager.trackEvent(
                AnalyticsEvent.BundleWarningsDeclined,
                AnalyticsPage.BundleWarnings,
                AnalyticsEventSource.Button,
                listOf(
                        AnalyticsDataKey.ViewingChildNumber,
                        AnalyticsDataKey.RegisteredAs,
                        AnalyticsDataKey.ViewingAs,
                        AnalyticsDataKey.WarningCode,
                        AnalyticsDataKey.BundleType
                )
        )

    }

    override fun onWarningsAccepted() {

        analyticsManager.trackEvent(
                AnalyticsEvent.BundleWarningsAccepted,
                AnalyticsPage.BundleWarnings,
                AnalyticsEventSource.Button,
                listOf(
                        AnalyticsDataKey.ViewingChildNumber,
                        AnalyticsDataKey.RegisteredAs,
                        AnalyticsDataKey.ViewingAs,
                        AnalyticsDataKey.WarningCode,
                        AnalyticsDataKey.BundleType
                )
        )

    }

    /**
     * Builds the change request for the chosen bundle, stores it in the view model, starts the
     * matching next step and tracks a confirm event for the group type.
     */
    override fun onBundleChosen(group: BundlesResponse_groups, selected: BundlesResponse_bundles, startOption: Change_bundles_body.Start_optionEnum?) {

        // The bundle flagged current in this group, if any, is the one to remove.
        val oldBundle = group.bundles.firstOrNull { it.current }

        // Current bundle present and a non-empty selected code gives REMOVE old then ADD new; a
        // selected code equal to the empty string gives only the REMOVE; no current bundle gives a
        // single ADD of the selected code.
        val bundleList = if (oldBundle != null && selected.code != "")
            arrayOf(
                    Accountsv1subscriptionsbundlesmpn_bundles(oldBundle.code, Accountsv1subscriptionsbundlesmpn_bundles.ActionEnum.REMOVE),
                    Accountsv1subscriptionsbundlesmpn_bundles(selected.code, Accountsv1subscriptionsbundlesmpn_bundles.ActionEnum.ADD)
            )
        else if (oldBundle != null && selected.code == "")
            arrayOf(
                    Accountsv1subscriptionsbundlesmpn_bundles(oldBundle.code, Accountsv1subscriptionsbundlesmpn_bundles.ActionEnum.REMOVE)
            )
        else
            arrayOf(
                    Accountsv1subscriptionsbundlesmpn_bundles(selected.code, Accountsv1subscriptionsbundlesmpn_bundles.ActionEnum.ADD)
            )

        // Maps the response group type to the request type by constant name; Kotlin's valueOf
        // throws IllegalArgumentException if the request enum has no constant of that name.
        val bundleGroup = Accountsv1subscriptionsbundlesmpn_bundle_group(group.code,
                Accountsv1subscriptionsbundlesmpn_bundle_group.TypeEnum.valueOf(group.type.name))

        // No credentials yet and warnings not accepted. Without an explicit startOption the first
        // of the selected bundle's start_options is used, and get(0) throws if that list is empty.
        val changeBody = Change_bundles_body(null, false, startOption
                ?: Change_bundles_body.Start_optionEnum.valueOf(selected.start_options.get(0).name), bundleGroup, bundleList)

        // Stored before the next step runs, because the warnings dialog and the resubmission in
        // submitChange read the body from the view model.
        view?.getViewModel()?.changeBody?.postValue(changeBody)

        // Checked in order, so only the first match runs: a bundle with both regulatory_warning
        // and zero_safety_buffer_warning set shows only the regulatory warning. Null flags count
        // as false.
        when {
            selected.current -> // Already selected bundle
                view?.switchToTab()
            selected.regulatory_warning ?: false -> { // Regulatory warning

                view?.showRegulatoryWarning(repository.selectedMpn.value, changeBody)

                trackPage(AnalyticsPage.RegulatoryWarning)

            }
            selected.zero_safety_buffer_warning ?: false -> { // Safety buffer warning

                view?.showZeroBillCapWarning(repository.selectedMpn.value, changeBody)

                trackPage(AnalyticsPage.SafetyBufferZeroCapWarning)

            }
            else -> view?.collectCredentials()
        }



        // Track event
        val type = view?.getViewModel()?.groupType?.value

        // Event tracking runs whichever branch above was taken, including for an already current
        // bundle; with no group type in the view model nothing is tracked or stored.
        type?.let {

            analyticsManager.setData(AnalyticsDataKey.BundleType, it.value)
            bundleType = it.value

            // Each group type maps to one confirm event and one page; both whens cover all five
            // constants.
            val triggeredBundle = when (it) {
                BundlesResponse_groups.TypeEnum.MONTHLY -> AnalyticsEvent.MonthlyBundleConfirm
                BundlesResponse_groups.TypeEnum.ONE_OFF -> AnalyticsEvent.OneOffBundleConfirm
                BundlesResponse_groups.TypeEnum.ONE_OFF_MINUTE -> AnalyticsEvent.OneOffMinuteBundleConfirm
                BundlesResponse_groups.TypeEnum.FAMILY_PERKS -> AnalyticsEvent.FamilyPerkBundleConfirm
                BundlesResponse_groups.TypeEnum.SAFETY_BUFFER -> AnalyticsEvent.SafetyBufferBundleConfirm
            }
            val dashboardBundle = when (it) {
                BundlesResponse_groups.TypeEnum.MONTHLY -> AnalyticsPage.BundleSelectionMonthly
                BundlesResponse_groups.TypeEnum.ONE_OFF -> AnalyticsPage.BundleSelectionOneOff
                BundlesResponse_groups.TypeEnum.ONE_OFF_MINUTE -> AnalyticsPage.BundleSelectionOneOffMinute
                BundlesResponse_groups.TypeEnum.FAMILY_PERKS -> AnalyticsPage.BundleSelectionFamilyPerk
                BundlesResponse_groups.TypeEnum.SAFETY_BUFFER -> AnalyticsPage.BundleSelectionSafetyBuffer
            }

            // this@BundleSelectPresenter is needed because the local oldBundle shadows the field
            // of the same name.
            oldBundle?.let {
                analyticsManager.setData(AnalyticsDataKey.OldBundle, oldBundle.code)
                this@BundleSelectPresenter.oldBundle = oldBundle.code
            }
            analyticsManager.setData(AnalyticsDataKey.NewBundle, selected.code)
            newBundle = selected.code
            startOption?.let {
                analyticsManager.setData(AnalyticsDataKey.Effective, startOption.value)
                effective = startOption.value
            }

            val events = mutableListOf(
                    AnalyticsDataKey.RegisteredAs,
                    AnalyticsDataKey.ViewingAs,
                    AnalyticsDataKey.ViewingChildNumber,
                    AnalyticsDataKey.BillDayOfMonth,
                    AnalyticsDataKey.NextBillDate,
                    AnalyticsDataKey.DaysToNextBill,
                    AnalyticsDataKey.DataAllowance,
                    AnalyticsDataKey.DataUsage,
                    AnalyticsDataKey.BundleType,
                    AnalyticsDataKey.DataAllowanceUnlimited,
                    AnalyticsDataKey.OldBundle,
                    AnalyticsDataKey.NewBundle
            )

            // Only the safety buffer confirm event also reports ExtraCharges.
            if (triggeredBundle == AnalyticsEvent.SafetyBufferBundleConfirm) {
                events.add(AnalyticsDataKey.ExtraCharges)
            }

            analyticsManager.trackEvent(triggeredBundle, dashboardBundle, AnalyticsEventSource.Button, events)

        }

    }

    /**
     * The credentials go to the view's PIN creation step as given.
     */
    override fun showCredentials(username: String, password: String) {

        view?.showCreatePin(username, password)

    }



    // Helpers

    private fun trackPage(page: AnalyticsPage) {

        // BundleType is refreshed from the view model's current group type when one is present;
        // otherwise the last value set is reported.
        val type = view?.getViewModel()?.groupType?.value

        type?.let {
            analyticsManager.setData(AnalyticsDataKey.BundleType, it.value)
        }

        analyticsManager.trackScreen(page, listOf(AnalyticsDataKey.RegisteredAs, AnalyticsDataKey.BundleType))

    }

    /**
     * Sets again each stored field that is non-null, so analytics data changed by other screens
     * does not leak into bundle success or error reports.
     */
    private fun trackStoredFields() {

        bundleType?.let {
            analyticsManager.setData(AnalyticsDataKey.BundleType, it)
        }

        oldBundle?.let {
            analyticsManager.setData(AnalyticsDataKey.OldBundle, it)
        }

        newBundle?.let {
            analyticsManager.setData(AnalyticsDataKey.NewBundle, it)
        }

        effective?.let {
            analyticsManager.setData(AnalyticsDataKey.Effective, it)
        }

    }

    /**
     * Reports the success page with the restored old bundle, new bundle and start option.
     */
    private fun trackBundleSuccess() {

        trackStoredFields()

        analyticsManager.trackScreen(
                AnalyticsPage.BundleSuccess,
                listOf(
                        AnalyticsDataKey.ViewingChildNumber,
                        AnalyticsDataKey.RegisteredAs,
                        AnalyticsDataKey.ViewingAs,
                        AnalyticsDataKey.BundleType,
                        AnalyticsDataKey.OldBundle,
                        AnalyticsDataKey.NewBundle,
                        AnalyticsDataKey.Effective
                )
        )

    }

    /**
     * A null error tracks nothing; MUST_ACCEPT_WARNINGS tracks the warnings page; any other code
     * tracks the error page with the code's enum name as ErrorCode. A non-null error whose
     * codeEnum is null restores the stored fields but tracks no screen.
     */
    private fun trackError(errorResponse: ErrorResponseError?) {

        errorResponse?.let {

            trackStoredFields()

            if (it.codeEnum == ErrorCodeEnum.MUST_ACCEPT_WARNINGS) {

                analyticsManager.trackScreen(
                        AnalyticsPage.BundleWarnings,
                        listOf(
                                AnalyticsDataKey.ViewingChildNumber,
                                AnalyticsDataKey.RegisteredAs,
                                AnalyticsDataKey.ViewingAs,
                                AnalyticsDataKey.WarningCode,
                                AnalyticsDataKey.BundleType,
                                AnalyticsDataKey.OldBundle,
                                AnalyticsDataKey.NewBundle,
                                AnalyticsDataKey.Effective
                        )
                )

            }
            else {

                it.codeEnum?.let {

                    analyticsManager.setData(AnalyticsDataKey.ErrorCode, it.name)

                    analyticsManager.trackScreen(
                            AnalyticsPage.BundleError,
                            listOf(
                                    AnalyticsDataKey.ViewingChildNumber,
                                    AnalyticsDataKey.RegisteredAs,
                                    AnalyticsDataKey.ViewingAs,
                                    AnalyticsDataKey.ErrorCode,
                                    AnalyticsDataKey.BundleType,
                                    AnalyticsDataKey.OldBundle,
                                    AnalyticsDataKey.NewBundle,
                                    AnalyticsDataKey.Effective
                            )
                    )

                }

            }

        }

    }

}
