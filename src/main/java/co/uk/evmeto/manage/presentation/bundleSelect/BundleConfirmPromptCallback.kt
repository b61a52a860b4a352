package co.uk.evmeto.manage.presentation.bundleSelect

import co.uk.evmeto.manage.app.ui.PromptState

/**
 * Sets the positive-enabled state of the prompt from its checked state
 */
internal object BundleConfirmPromptCallback : (PromptState) -> Unit {
    /**
     * Invoked when the specified [t] is received.
     */
    override fun invoke(t: PromptState) {
        // The positive button follows the checked state, so it is disabled whenever the prompt is
        // unchecked.
        t.setPositiveEnabled(t.isPromptChecked)
    }
}
