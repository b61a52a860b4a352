package co.uk.evmeto.manage.presentation.bundleSelect

import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_bundles
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_groups
import co.uk.evmeto.manage.net.tesco.models.Change_bundles_body
import co.uk.evmeto.manage.net.tesco.models.ErrorResponseError
import co.uk.evmeto.manage.net.tesco.models.ErrorResponseWarning
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles
import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

/**
 * Contract capturing all of the MVP components for bundle selection
 */
interface BundleSelectContract {
    /**
     * The view for bundle selection
     */
    interface BundleSelectView : BaseFragmentView {
        /**
         * Returns the view model of the bundle selection
         */
        fun getViewModel(): BundleSelectViewModel?

        /**
         * Called when we want to show the specified bundle item
         *
         * @param bundleItem The item to show
         */
        fun showBundleItem(bundleItem: OptionItem)

        /**
         * Shows the regulatory warning for the change
         */
        fun showRegulatoryWarning(message: String, changeBody: Change_bundles_body)

        /**
         * Shows the zero bill cap warning for the change
         */
        fun showZeroBillCapWarning(message: String, changeBody: Change_bundles_body)

        /**
         * Shows the success dialog for a change that went through
         *
         * @param changeBody    The body of the change
         * @param allowedAction The allowed action
         * @param allowances    The allowances of the change
         */
        fun showChangeSuccess(
                changeBody: Change_bundles_body,
                allowedAction: TariffResponse_bundles.Allowed_actionEnum,
                allowances: AllowancesResponse)

        /**
         * Displays the warnings of a change
         *
         * @param changeBody The body of the change
         * @param warnings   The warnings to show
         * @param confirm    An extra flag for the change
         */
        fun showWarnings(
                changeBody: Change_bundles_body?,
                warnings: List<ErrorResponseWarning>?,
                confirm: Boolean?
        )

        /**
         * Used to display an error to the user
         *
         * @param serverError The error to show
         */
        fun showError(serverError: ErrorResponseError?)

        /**
         * Displays an error together with a flag, see [showError]
         */
        fun showErrorWithFlag(serverError: ErrorResponseError?, showFlag: Boolean? = false)

        /**
         * Displays an error dialog
         */
        fun showErrorDialog(serverError: ErrorResponseError?)

        /**
         * Shows that the account is suspended
         */
        fun showAccountSuspended()

        /**
         * Asks for the credentials that the change needs
         */
        fun collectCredentials()

        /**
         * Opens the create-PIN screen with the given credentials
         */
        fun showCreatePin(username: String, password: String)

        /**
         * Called when the current step should be retried
         */
        fun switchToTab()
    }

    /**
     * The presenter for handling the presentation of bundle changes
     */
    interface BundleSelectPresenter : MvpPresenter<BundleSelectView> {
        /**
         * Called with the chosen bundle option
         *
         * @param groups The group of the bundle
         * @param bundles The chosen bundle
         * @param startOption When the bundle should start
         */
        fun onBundleChosen(
                groups: BundlesResponse_groups,
                bundles: BundlesResponse_bundles,
                startOption: Change_bundles_body.Start_optionEnum?
        )

        /**
         * Initiates the bundle change
         */
        fun submitChange(
                changeBody: Change_bundles_body,
                forgotPin: Boolean?
        )

        /**
         * Tracks the opening of a terms link
         *
         * @param url The link's url
         */
        fun trackTermsLink(url: String)

        /**
         * Handles the given credentials, see [BundleSelectView.showCreatePin]
         */
        fun showCredentials(username: String, password: String)

        /**
         * Called with the given bundle item
         */
        fun showBundleItem(bundleItem: OptionItem)

        /**
         * Called after the user confirms the change dialog
         */
        fun onWarningsAccepted()

        /**
         * Called when the user cancels the change dialog
         */
        fun onWarningsDeclined()
    }
}
