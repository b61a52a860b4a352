/*
 * Drives the Settings screen of a signed-in main activity under Robolectric. Each test signs a
 * number in through StandIn, opens More then Settings with openSettings, and triggers settings
 * items through select, which drains the main looper so dialogs, toasts and started activities
 * exist before the assertions. The tests cover the version text, the privacy-policy intent, the
 * licences dialog and one licence row bound on its own, confirming and cancelling sign-out, the
 * toast when no app can open a link, and an environment choice that moves the registration call to
 * a second StubServer.
 */
package co.uk.evmeto.manage.presentation.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.presentation.welcome.WelcomeActivity
import co.uk.evmeto.stub.StubServer
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.JsonParser
import com.xwray.groupie.ViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import uk.co.evmeto.android.R

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /** Signs the number in and opens More, Settings; returns the settings' menu. */
    private fun openSettings(main: Activity): Menu {
        main.findViewById<View>(R.id.action_more).performClick()
        // Idling runs the work posted by the tab click, so more_navigation exists when the next
        // line reads its menu.
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<NavigationView>(R.id.more_navigation).menu.performIdentifierAction(R.id.action_settings, 0)
        // One idle does not finish opening Settings, so this waits until settings_navigation
        // exists before its menu is returned.
        StandIn.waitFor("the settings") { main.findViewById<NavigationView>(R.id.settings_navigation) != null }
        return main.findViewById<NavigationView>(R.id.settings_navigation).menu
    }

    /**
     * Triggers the item as a tap would, then idles the main looper so the item's effects are in
     * place when the caller checks them.
     */
    private fun select(menu: Menu, id: Int) {
        menu.performIdentifierAction(id, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun settingsShowTheVersionPolicyAndLicencesAndSignOutLeadsBackToRegistration() {
        val main = StandIn.signIn("07700900001")
        val settings = openSettings(main)
        // The version must be one whole text among those StandIn.texts collects from the activity,
        // not part of a longer string.
        assertTrue("Version 1.0.0" in StandIn.texts(main))

        select(settings, R.id.action_settings_privacy_policy)
        // nextStartedActivity removes the recorded intent, so any later read sees only intents
        // started after this one.
        val policy: Intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals(main.getString(R.string.privacy_policy_url), policy.dataString)

        select(settings, R.id.action_settings_licenses)
        // The latest dialog is the licences dialog just opened by the select above.
        val licences = ShadowDialog.getLatestDialog()
        assertTrue(StandIn.texts(licences.window!!.decorView).containsAll(listOf("Open source licences", "Dagger")))
        // Closed before moving on, so it is not left showing behind the sign-out confirmation.
        licences.dismiss()

        // Sign-out first asks for confirmation in a MaterialDialog; the next line presses its
        // positive button.
        select(settings, R.id.action_signout)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming finishes the main activity and starts the welcome screen, which StandIn.next
        // returns.
        assertTrue(main.isFinishing)
        val welcome = StandIn.next(main)
        assertTrue(welcome is WelcomeActivity)
        // The session is gone: the welcome screen asks for the number instead of opening the account.
        StandIn.waitFor("the number entry") { welcome.findViewById<EditText>(R.id.input)?.isShown == true }
    }

    @Test
    fun aLicenceWithoutDescriptionOrLicenceUrlShowsWhatItHas() {
        // A bare AppCompatActivity is enough to inflate and bind one licence row, so this test
        // needs no sign-in or server.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The JSON has a project, a url and one licence name, but no description and no licence
        // url, which is the case under test.
        val item = LicensesDialogFragment.LicenseItem(JsonParser.parseString(
                """{"project": "Picasso", "url": "https://square.github.io/picasso/", "licenses": [{"license": "Apache License 2.0"}]}""").asJsonObject)
        // The FrameLayout only supplies layout params and the row is not attached; bind then fills
        // it at position 0 through a groupie ViewHolder.
        val row = LayoutInflater.from(activity).inflate(item.layout, FrameLayout(activity), false).also { item.bind(ViewHolder(it), 0) }
        // With no description the description view is hidden, and the licence name fills the
        // subtitle.
        assertEquals(View.GONE, row.findViewById<View>(R.id.description).visibility)
        assertEquals("Apache License 2.0", row.findViewById<TextView>(R.id.subtitle).text.toString())
    }

    @Test
    fun cancellingTheSignOutKeepsTheSession() {
        val main = StandIn.signIn("07700900001")
        // The negative button of the confirmation dialog cancels the sign-out.
        select(openSettings(main), R.id.action_signout)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // No activity was started and the version text is still shown, so the user stays on
        // Settings, still signed in.
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue("Version 1.0.0" in StandIn.texts(main))
    }

    @Test
    fun withNoAppToOpenThePrivacyPolicyAMessageIsShown() {
        val main = StandIn.signIn("07700900001")
        val settings = openSettings(main)
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no installed activity resolves, so the privacy-policy link cannot open and the app shows
        // its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        select(settings, R.id.action_settings_privacy_policy)
        assertEquals("Unable to launch URL.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theChosenEnvironmentIsKeptAndTheApiClientsCallIt() {
        // The second environment of res/raw/environments.json.
        val second = StubServer.start(8090)
        // The finally block stops the second server even when an assertion fails, so its port is
        // free for later tests.
        try {
            val welcome = StandIn.launch()
            StandIn.waitFor("the number entry") { welcome.findViewById<EditText>(R.id.input)?.isShown == true }
            // The debug item on the welcome toolbar opens the environment chooser.
            welcome.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_debug_switch_environments, 0)
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
            shadowOf(Looper.getMainLooper()).idle()
            // Picking row 1 of the chooser restarts the welcome screen, so the old activity is
            // finishing and StandIn.next returns the new one.
            assertTrue(welcome.isFinishing)

            val restarted = StandIn.next(welcome)
            StandIn.waitFor("the number entry") { restarted.findViewById<EditText>(R.id.input)?.isShown == true }
            restarted.findViewById<EditText>(R.id.input).setText("07700900001")
            restarted.findViewById<Button>(R.id.submit).performClick()
            // The one-time code for the number appears only on the second server while
            // StandIn.server has none, so the chosen environment outlived the restart and the API
            // clients call it.
            StandIn.waitFor("the code from the second stand-in") { second.lastOtac("07700900001") != null }
            assertNull(StandIn.server.lastOtac("07700900001"))
        } finally {
            second.stop()
        }
    }
}
