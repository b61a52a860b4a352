/*
 * Gives prompt dialog callbacks the check box state and positive-button control.
 */
package co.uk.evmeto.manage.app.ui

interface PromptState {

    fun setPositiveEnabled(enabled: Boolean)

    val isPromptChecked: Boolean
}
