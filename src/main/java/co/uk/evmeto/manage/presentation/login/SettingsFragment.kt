/*
 * Runs the settings screen. The fragment injects its dependencies in onCreate, attaches itself to
 * the presenter once its view exists and detaches when the view is destroyed. It shows the app
 * version and routes navigation menu taps to opening the privacy policy URL, showing the licenses
 * dialog, a sign-out confirmation that calls the presenter's logout, the PIN management screen in
 * the More tab, or the environment chooser. The companion's showLicensesDialog replaces any
 * licenses dialog already showing.
 */
package co.uk.evmeto.manage.presentation.login

import android.app.Activity
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.uk.evmeto.manage.App
import co.uk.evmeto.manage.Resources
import co.uk.evmeto.manage.app.util.EnvironmentManager
import co.uk.evmeto.manage.app.util.Navigator
import co.uk.evmeto.manage.app.util.UrlLauncher
import co.uk.evmeto.manage.presentation.base.BaseFragment
import co.uk.evmeto.manage.presentation.pin.PinFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import uk.co.evmeto.android.R

/**
 * Settings fragment.
 */
class SettingsFragment : BaseFragment(), SettingsContract.View {

    @Inject lateinit var presenter: SettingsContract.Presenter
    @Inject lateinit var app: App
    @Inject lateinit var environmentManager: EnvironmentManager
    @Inject lateinit var actionManager: UrlLauncher
    @Inject lateinit var navigationManager: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before anything
        // later in the lifecycle reads them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with detachView in onDestroyView, so the presenter holds this view only while the
        // view exists.
        presenter.attachView(this)
        postMessage(getString(R.string.settings_title))

        // Version name comes from the package manager for this app's own package, with no extra
        // flags.
        val packageInfo = app.packageManager.getPackageInfo(app.packageName, 0)

        view.findViewById<TextView>(Resources.ViewId.version).text =
            getString(R.string.version, packageInfo.versionName)

        view.findViewById<NavigationView>(Resources.ViewId.settings_navigation)
            .setNavigationItemSelectedListener { menuItem ->
                when (menuItem.itemId) {
                    // The URL opens only while a context is available; the item still counts as
                    // handled.
                    R.id.action_settings_privacy_policy -> {
                        context?.let {
                            UrlLauncher.open(it, getString(R.string.privacy_policy_url))
                        }
                        // Returning true tells the NavigationView the selection was handled and
                        // marks the item selected.
                        true
                    }
                    R.id.action_settings_licenses -> {
                        activity?.let {
                            showLicensesDialog(it)
                        }
                        true
                    }
                    // Sign-out needs confirmation: logout runs only when the positive button is
                    // pressed, and cancel does nothing.
                    R.id.action_signout -> {
                        context?.let {
                            MaterialDialog.Builder(it)
                                .theme(Theme.LIGHT)
                                .title(R.string.sign_out_confirm_title)
                                .content(R.string.sign_out_confirm_text)
                                .positiveText(R.string.settings_menu_signout)
                                .negativeText(android.R.string.cancel)
                                .onPositive { _, _ -> presenter.logout() }
                                .show()
                        }
                        true
                    }
                    R.id.action_resetpin -> {
                        // Opens the PIN screen in its manage-PIN workflow, replacing the content
                        // of the More tab with an animated transition.
                        PinFragment.newInstance(
                            PinFragment.Companion.Workflow.WORKFLOW_MANAGE_PIN,
                            false, false, false
                        ).let {
                            navigationManager.replaceFragment(
                                Navigator.getTabMore(),
                                it,
                                Navigator.getOptionAnimated()
                            )
                        }
                        true
                    }
                    R.id.action_choose_environment -> {
                        // The cast throws if the fragment has no activity at the time of the tap.
                        environmentManager.chooseEnvironment(activity as Activity)
                        true
                    }
                    else -> false
                }
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching after super stops the presenter from reaching a view that is being torn down.
        presenter.detachView()
    }

    companion object {
        /**
         * Takes no arguments, so nothing is put in a bundle.
         */
        fun newInstance() = SettingsFragment()

        /** Shows the dialog containing details regarding license agreements. */
        @JvmStatic
        fun showLicensesDialog(activity: FragmentActivity) {
            // Removing any dialog with the same tag in this same transaction leaves at most one
            // licenses dialog on screen.
            val ft = activity.supportFragmentManager.beginTransaction()
            val prev = activity.supportFragmentManager.findFragmentByTag("dialog_licenses")
            if (null != prev) {
                ft.remove(prev)
            }
            // Adding the transaction to the back stack lets the back key pop the dialog.
            ft.addToBackStack(null)

            // show commits the transaction that holds the removal and the new dialog.
            LicensesDialogFragment().
                show(ft, "dialog_licenses")
        }
    }
}
