package co.uk.evmeto.manage.presentation.bundleSelect

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Asks the fragment to retry when a dialog button is clicked
 */
internal class DialogRetryListener constructor(
    private val fragment: BundleSelectFragment,
    private val code: Int
) : MaterialDialog.SingleButtonCallback {
    /**
     * Called by the underlying [com.afollestad.materialdialogs.MaterialDialog] when a button is clicked.
     *
     * @param dialog The dialog that was clicked
     * @param which  The type of button clicked.
     */
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        // Any button triggers the retry. The dialog and which are not checked.
        fragment.switchToTab()
    }
}
