package co.uk.evmeto.manage.presentation.bundleSelect

import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse
import co.uk.evmeto.manage.net.tesco.models.Change_bundles_body
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * For the positive case passes the credentials of the change body to the presenter, otherwise asks
 * the fragment to retry
 */
internal class CredentialsDialogListener constructor(
    private val positive: Boolean,
    private val fragment: BundleSelectFragment,
    private val changeBody: Change_bundles_body,
    private val allowedAction: TariffResponse_bundles.Allowed_actionEnum,
    private val allowances: AllowancesResponse?
) : MaterialDialog.SingleButtonCallback {
    /**
     * Called by the underlying [com.afollestad.materialdialogs.MaterialDialog] when a button is clicked.
     *
     * @param dialog The dialog that was clicked
     * @param which  The type of button clicked.
     */
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {

        // positive is fixed at construction rather than taken from which, so every button of one
        // dialog acts the same way.
        if (positive) {
            // The presenter is called only when the credentials, username and password are all
            // non-null. Otherwise the click does nothing.
            changeBody.user_credentials?.let {
                val username = it.username
                if (null != username) {
                    val password = it.password
                    if (null != password) {
                        fragment.presenter.showCredentials(username, password)
                    }
                }
            }
        } else {
            fragment.switchToTab()
        }
    }
}
