package co.uk.evmeto.manage.presentation.bundleSelect

import android.content.Context
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * When the cancel button is pressed, the presenter is notified
 */
internal class CancelDialogListener(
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
        // Only notifies the presenter. The pending change body in the view model is left as it is.
        fragment.presenter.onWarningsDeclined()
    }
}
