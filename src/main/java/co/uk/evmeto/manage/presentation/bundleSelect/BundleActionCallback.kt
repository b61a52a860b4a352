package co.uk.evmeto.manage.presentation.bundleSelect

import co.uk.evmeto.manage.app.ui.PromptState

/**
 * Sets the positive-enabled state of the prompt from its checked state
 */
internal object BundleActionCallback : (PromptState) -> Unit {
    override fun invoke(t: PromptState) {
        // The positive button is enabled only while the prompt is checked.
        t.setPositiveEnabled(t.isPromptChecked)
    }
}
