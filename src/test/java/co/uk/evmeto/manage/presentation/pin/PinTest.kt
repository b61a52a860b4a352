/*
 * Walks the PIN reset flow reached from More, Settings, Reset PIN, against the accounts
 * StandIn.server holds. resetPinOf signs in, waits for the main screen, opens Settings and Reset
 * PIN and waits for the first form; each step then runs through submit, logIn or enterPin, which
 * act and then wait for a text that only the following state shows. That awaited text is what
 * orders the steps, and a wrong state fails by never showing it.
 */
package co.uk.evmeto.manage.presentation.pin

import android.app.Activity
import android.content.Intent
import android.support.design.widget.NavigationView
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.EditText
import co.uk.evmeto.manage.StandIn
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import uk.co.evmeto.android.R

/**
 * PIN management from More, Settings, Reset PIN.
 */
@RunWith(RobolectricTestRunner::class)
class PinTest {

    @Test
    fun aPinCreatedFromSettingsIsThenReportedAsCreated() {
        // 07700900001 starts with no PIN, so the create prompt shows; reopening Reset PIN at the
        // end must report the PIN instead.
        val main = resetPinOf("07700900001")
        assertTrue(StandIn.texts(main).contains("Create a 4-digit PIN to confirm changes to your account."))
        submit(main, "Forgot password?")
        logIn(main, "alice", "Passw0rd1", "Enter your PIN")
        // The PIN screens move on from text entry alone, with no submit click.
        enterPin(main, "1357", "Confirm your PIN")
        enterPin(main, "1357", "Done")
        // Waiting for Sign out shows the flow ended back on Settings.
        submit(main, "Sign out")

        // openResetPin waits for the settings navigation before triggering Reset PIN a second
        // time.
        openResetPin(main)
        StandIn.waitFor("the PIN status") { StandIn.texts(main).contains("You already have a PIN. Clear it to create a new one.") }
    }

    @Test
    fun aPinThatDiffersFromItsConfirmationIsRefused() {
        val main = resetPinOf("07700900001")
        submit(main, "Forgot password?")
        logIn(main, "alice", "Passw0rd1", "Enter your PIN")
        enterPin(main, "1357", "Confirm your PIN")
        enterPin(main, "7531", "The PINs didn't match. Please try again.")

        // The first three texts show the flow is back at the first PIN entry, with the mismatch
        // message beneath it.
        assertEquals(listOf("Reset PIN", "Enter your PIN", "The PINs didn't match. Please try again."), StandIn.texts(main).take(3))
    }

    @Test
    fun wrongCredentialsAreRefused() {
        val main = resetPinOf("07700900001")
        submit(main, "Forgot password?")
        // The refused login leaves the password form on screen.
        logIn(main, "alice", "Passw0rd2", "Incorrect username or password.")

        assertTrue(main.findViewById<View>(R.id.password_form).isShown)
    }

    @Test
    fun anExistingPinIsClearedByLoggingInAgainAndReplaced() {
        val main = resetPinOf("07700900002")
        // 07700900002 already has a PIN, so the status text differs, yet the same login and two
        // matching entries replace it.
        assertTrue(StandIn.texts(main).contains("You already have a PIN. Clear it to create a new one."))
        submit(main, "Forgot password?")
        logIn(main, "robert", "Secret123", "Enter your PIN")
        enterPin(main, "1357", "Confirm your PIN")
        enterPin(main, "1357", "Done")
    }

    @Test
    fun aForgottenPasswordIsResetWithTheAnswerToTheSecurityQuestionAndNotWithAWrongOne() {
        val main = resetPinOf("07700900002")
        submit(main, "Forgot password?")
        // Forgot password turns the password field into the security question, which appears as
        // the field's hint.
        main.findViewById<View>(R.id.forgotPassword).performClick()
        StandIn.waitFor("the security question") {
            main.findViewById<TextInputLayout>(R.id.password_layout).hint == "What is your favourite colour?"
        }
        // A wrong answer returns to the login form with its Forgot password link, and no dialog
        // has been shown in the whole test.
        logIn(main, "robert", "Green", "Forgot password?")
        assertNull(ShadowDialog.getLatestDialog())

        main.findViewById<View>(R.id.forgotPassword).performClick()
        // The link text disappearing confirms the question form is back before the right answer is
        // typed.
        StandIn.waitFor("the security question") { !StandIn.texts(main).contains("Forgot password?") }
        main.findViewById<EditText>(R.id.password).setText("Blue")
        main.findViewById<View>(R.id.submit).performClick()
        // The reset confirmation is a MaterialDialog whose content view holds the message.
        StandIn.waitFor("the reset") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Your password has been reset.", (ShadowDialog.getLatestDialog() as MaterialDialog).contentView!!.text.toString())
    }

    @Test
    fun aForgottenUsernameOpensItsWebPage() {
        val main = resetPinOf("07700900001")
        submit(main, "Forgot password?")
        main.findViewById<View>(R.id.forgotUsername).performClick()

        // The forgot-username link starts an ACTION_VIEW intent for the forgot_username_url string
        // instead of opening an in-app screen.
        val page = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(main.getString(R.string.forgot_username_url), page.dataString)
    }

    private fun resetPinOf(mpn: String): Activity {
        val main = StandIn.signIn(mpn)
        // Add one-off is a text of the main screen, awaited as the sign that the first tab has
        // loaded.
        StandIn.waitFor("the main screen") { StandIn.texts(main).contains("Add one-off") }
        main.findViewById<View>(R.id.action_more).performClick()
        StandIn.waitFor("the More tab") { main.findViewById<View>(R.id.more_navigation)?.isShown == true }
        main.findViewById<NavigationView>(R.id.more_navigation).menu.performIdentifierAction(R.id.action_settings, 0)
        openResetPin(main)
        // Both the start form and the submit button must be shown, since every test presses submit
        // first.
        StandIn.waitFor("the first PIN screen") { main.findViewById<View>(R.id.start_form)?.isShown == true && main.findViewById<View>(R.id.submit).isShown }
        return main
    }

    private fun openResetPin(main: Activity) {
        StandIn.waitFor("Settings") { main.findViewById<View>(R.id.settings_navigation)?.isShown == true }
        main.findViewById<NavigationView>(R.id.settings_navigation).menu.performIdentifierAction(R.id.action_resetpin, 0)
    }

    private fun submit(main: Activity, next: String) {
        main.findViewById<View>(R.id.submit).performClick()
        StandIn.waitFor(next) { StandIn.texts(main).contains(next) }
    }

    private fun logIn(main: Activity, username: String, password: String, next: String) {
        main.findViewById<EditText>(R.id.username).setText(username)
        main.findViewById<EditText>(R.id.password).setText(password)
        submit(main, next)
    }

    private fun enterPin(main: Activity, pin: String, next: String) {
        main.findViewById<EditText>(R.id.pin).setText(pin)
        // No click follows: the screen reacts to the typed PIN by itself.
        StandIn.waitFor(next) { StandIn.texts(main).contains(next) }
    }
}
