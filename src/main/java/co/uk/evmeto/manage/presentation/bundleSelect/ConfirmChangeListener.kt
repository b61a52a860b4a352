package co.uk.evmeto.manage.presentation.bundleSelect

import android.content.Context
import co.uk.evmeto.manage.net.tesco.models.Change_bundles_body
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * When the user presses confirm on the change dialog, the pending change body is marked as confirmed
 * and passed to the presenter
 */
internal class ConfirmChangeListener(
    private val viewModel: BundleSelectViewModel,
    private val context: Context,
    private val list: List<*>,
    private val fragment: BundleSelectFragment,
    private val inAmp: Boolean?
) : MaterialDialog.SingleButtonCallback {
    /**
     * Called by the underlying [com.afollestad.materialdialogs.MaterialDialog] when a button is clicked.
     *
     * @param dialog The dialog that was clicked
     * @param which  The type of button clicked.
     */
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // With no pending body, nothing is sent, but the dialog is still dismissed below.
        viewModel.changeBody.value?.let { body ->
            Change_bundles_body(body.user_credentials, true, body.start_option, body.bundle_group, body.bundles).let {
                viewModel.changeBody.postValue(it)
                fragment.presenter.submitChange(it, inAmp)
            }
        }
        fragment.presenter.onWarningsAccepted()
    }
}
