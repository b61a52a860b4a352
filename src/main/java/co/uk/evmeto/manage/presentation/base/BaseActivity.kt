/*
 * Base activity offering the shared dialogs that BaseView names, a minimum-version gate and a
 * route back to WelcomeActivity. Each dialog uses the light theme and dismisses itself when its
 * one button is pressed. All except the customer-care dialog are non-cancelable, so that button is
 * the only way out. The account dialogs hand the button to a caller-supplied callback, the
 * forced-upgrade dialog opens the store listing through openStoreLink, and the quit dialogs finish
 * the activity. The technical, customer-care and maintenance dialogs report any exception thrown
 * while building or showing to FirebaseCrash instead of rethrowing it.
 */
package co.uk.evmeto.manage.presentation.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v7.app.AppCompatActivity
import co.uk.evmeto.manage.app.model.Version
import co.uk.evmeto.manage.app.ui.isRunningTest
import co.uk.evmeto.manage.presentation.welcome.WelcomeActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.google.firebase.crash.FirebaseCrash
import uk.co.evmeto.android.R

abstract class BaseActivity : AppCompatActivity() {

    /**
     * The caller decides what logging out means; because the dialog cannot be cancelled,
     * doOnSuccess is the only path out.
     */
    fun showInactiveAccountDialog(doOnSuccess: () -> Unit) {
        MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.sorry_title)
                .content(R.string.error_account_inactive)
                .positiveText(R.string.btn_logout)
                .autoDismiss(true)
                .cancelable(false)
                .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                    doOnSuccess()
                })
                .show()
    }

    /**
     * Same shape as the inactive-account dialog; only the title and text differ, and doOnSuccess
     * again runs only from the positive button.
     */
    fun showSuspendedAccountDialog(doOnSuccess: () -> Unit) {
        MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.error_account_suspended_title)
                .content(R.string.error_account_suspended_content)
                .positiveText(R.string.btn_logout)
                .autoDismiss(true)
                .cancelable(false)
                .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                    doOnSuccess()
                })
                .show()
    }

    /**
     * Shown by checkAppVersion when the installed version is too old; the only button goes to the
     * store, and nothing continues the app's normal flow.
     */
    fun showForcedUpgradeDialog() {
        MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .title(R.string.forced_upgrade_title)
                .content(R.string.forced_upgrade_text)
                .positiveText(R.string.btn_update)
                .autoDismiss(true)
                .cancelable(false)
                .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                    if (!this@BaseActivity.isRunningTest) {
                        // The market scheme opens the store app; when no activity handles it,
                        // startActivity throws ActivityNotFoundException and the web listing opens
                        // instead.
                        try {
                            openStoreLink("market://details")
                        } catch (e: ActivityNotFoundException) {
                            openStoreLink("https://play.google.com/store/apps/details")
                        }
                    }
                })
                .show()
    }

    /**
     * Quit finishes only this activity, not the whole task.
     */
    fun showTechnicalErrorDialog() {
        try {
            MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .title(R.string.sorry_title)
                    .content(R.string.technical_difficulties)
                    .positiveText(R.string.btn_quit)
                    .autoDismiss(true)
                    .cancelable(false)
                    .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                        if (!this@BaseActivity.isRunningTest) this@BaseActivity.finish()
                    })
                    .show()
        } catch (throwable: Throwable) {
            FirebaseCrash.report(throwable)
        }
    }

    fun showContactCustomerCareDialog() {
        try {
            MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .title(R.string.sorry_title)
                    .content(R.string.contact_customer_care)
                    .positiveText(android.R.string.ok)
                    .autoDismiss(true)
                    .show()
        } catch (throwable: Throwable) {
            FirebaseCrash.report(throwable)
        }
    }

    /**
     * The message is used only when non-blank: null, "" or "   " fall back to
     * maintenance_mode_text, while "Back at 6pm" is shown as given.
     */
    fun showMaintenanceDialog(message: String?) {
        try {
            MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .title(R.string.maintenance_mode_title)
                    .content(message.takeIf { it.orEmpty().isNotBlank() } ?: getString(R.string.maintenance_mode_text))
                    .positiveText(R.string.btn_quit)
                    .autoDismiss(true)
                    .cancelable(false)
                    .onPositive(MaterialDialog.SingleButtonCallback { _, _ ->
                        if (!this@BaseActivity.isRunningTest) this@BaseActivity.finish()
                    })
                    .show()
        } catch (throwable: Throwable) {
            FirebaseCrash.report(throwable)
        }
    }

    /**
     * @return 'true' if app needs to be updated, otherwise 'false'.
     */
    fun checkAppVersion(version: String): Boolean = packageManager.getPackageInfo(packageName, 0).let { pInfo ->
        val minimumAppVersion = Version.parse(version)
        // Both strings go through Version.parse and are compared by its ordering; when the
        // installed version sorts below the minimum, the upgrade dialog is shown as a side effect
        // and true is returned.
        val appVersion = Version.parse(pInfo.versionName)

        if (appVersion < minimumAppVersion) {
            showForcedUpgradeDialog()
            true
        } else {
            false
        }
    }

    fun navigateToWelcome() {
        // A sign-out from an error dialog asks twice: through its sign-out event and directly.
        if (isFinishing) return
        // WelcomeActivity starts before finish, so this activity leaves the back stack and back
        // does not return to it.
        startActivity(Intent(this@BaseActivity, WelcomeActivity::class.java))
        finish()
    }

    /**
     * The package name is appended as the id query, giving storeUrl followed by "?id=" and the
     * package name; NO_HISTORY keeps the store out of the back stack, and MULTIPLE_TASK with the
     * document flag opens it as its own task.
     */
    private fun openStoreLink(storeUrl: String) =
            Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", storeUrl, applicationContext?.packageName))).apply {
                // Both branches add the same flag values; CLEAR_WHEN_TASK_RESET is the older name of NEW_DOCUMENT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                } else {
                    @Suppress("deprecation")
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                }
            }.let {
                startActivity(it)
            }
}
