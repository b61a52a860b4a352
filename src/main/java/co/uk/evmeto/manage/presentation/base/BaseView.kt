/*
 * Contract a presenter uses to drive a screen: loading and progress state, the shared dialogs, and
 * a return to the welcome screen.
 */
package co.uk.evmeto.manage.presentation.base

interface BaseView : MvpView {

    fun showMaintenanceDialog(message: String?)

    fun showInactiveAccountDialog(onSuccess: () -> Unit)

    fun setLoading(loading: Boolean)

    fun showProgress(messageId: Int)

    fun showSuspendedAccountDialog(onSuccess: () -> Unit)

    fun showForcedUpgradeDialog()

    fun showContactCustomerCareDialog()

    fun showTechnicalErrorDialog()

    fun navigateToWelcome()
}
