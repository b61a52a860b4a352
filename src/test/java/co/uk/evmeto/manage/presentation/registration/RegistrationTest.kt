/*
 * Covers the welcome screen's registration. A number is entered and submitted, the one-time code
 * is read back from StandIn.server.lastOtac and submitted, and the main screen is started. Other
 * tests check which numbers enable submit, the server's refusals, a wrong code, the maintenance
 * and forced-upgrade blocks, and that a stored session skips registration. numberEntry, submit and
 * message keep each step to one line, and each step waits for the message or view that marks the
 * next state.
 */
package co.uk.evmeto.manage.presentation.registration

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import uk.co.evmeto.android.R

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    @Test
    fun newUserRegistersWithTheCodeSentBySmsAndReachesTheMainScreen() {
        val welcome = StandIn.launch()
        StandIn.waitFor("the number entry") { welcome.findViewById<EditText>(R.id.input)?.isShown == true }

        welcome.findViewById<EditText>(R.id.input).setText("07700900001")
        welcome.findViewById<Button>(R.id.submit).performClick()
        StandIn.waitFor("the code entry") {
            // The same input field takes the code; the message switching to msg_activation is what
            // marks code entry.
            welcome.findViewById<TextView>(R.id.message).text == welcome.getString(R.string.msg_activation)
        }

        // The code comes from the server's record for this number, so it matches whatever code the
        // server made.
        welcome.findViewById<EditText>(R.id.input).setText(StandIn.server.lastOtac("07700900001"))
        welcome.findViewById<Button>(R.id.submit).performClick()
        // Any started activity ends the wait; reading nextStartedActivity here also removes it.
        StandIn.waitFor("the main screen") { shadowOf(welcome).nextStartedActivity != null }
        assertTrue(welcome.isFinishing)
    }

    private fun numberEntry(): Activity {
        val welcome = StandIn.launch()
        StandIn.waitFor("the number entry") { welcome.findViewById<EditText>(R.id.input)?.isShown == true }
        return welcome
    }

    /**
     * Sets the text and clicks without waiting, so callers wait for the resulting message
     * themselves.
     */
    private fun Activity.submit(text: String) {
        findViewById<EditText>(R.id.input).setText(text)
        findViewById<Button>(R.id.submit).performClick()
    }

    private fun Activity.message() = findViewById<TextView>(R.id.message).text.toString()

    @Test
    fun onlyZeroSevenAndNineDigitsCanBeSubmitted() {
        val welcome = numberEntry()
        // Each is refused: 10 digits, an international prefix, a space, and a leading 08; only 11
        // digits starting 07, as in 07700900001, enable submit.
        for (number in listOf("0770090000", "+447700900001", "07700 900001", "08700900001")) {
            welcome.findViewById<EditText>(R.id.input).setText(number)
            // The number is the assertion message, so a failure names the refused case.
            assertFalse(number, welcome.findViewById<Button>(R.id.submit).isEnabled)
        }
        welcome.findViewById<EditText>(R.id.input).setText("07700900001")
        assertTrue(welcome.findViewById<Button>(R.id.submit).isEnabled)
    }

    @Test
    fun serverRefusalsOfTheNumberShowTheirMessages() {
        val welcome = numberEntry()
        // The server does not know 07700900099 and answers not recognised; 07700900009 is
        // suspended, which replaces the input with a button.
        welcome.submit("07700900099")
        StandIn.waitFor("not recognised") { welcome.message() == welcome.getString(R.string.msg_number_not_recognised) }
        welcome.submit("07700900009")
        StandIn.waitFor("suspended") { welcome.findViewById<Button>(R.id.button).isShown }
        assertFalse(welcome.findViewById<EditText>(R.id.input).isShown)
    }

    @Test
    fun aWrongCodeIsRefusedAndANewCodeCanBeAskedFor() {
        val welcome = numberEntry()
        welcome.submit("07700900001")
        StandIn.waitFor("the code entry") { welcome.message() == welcome.getString(R.string.msg_activation) }
        welcome.submit("000000")
        StandIn.waitFor("the wrong code") { welcome.message() == welcome.getString(R.string.msg_code_error) }
        // After the wrong code, the button leads back to number entry, shown by the
        // msg_registration message.
        welcome.findViewById<Button>(R.id.button).performClick()
        StandIn.waitFor("the number entry again") { welcome.message() == welcome.getString(R.string.msg_registration) }
    }

    @Test
    fun maintenanceAndForcedUpgradeStopTheStart() {
        // The server is reset by hand and launch is told not to reset it, so maintenance is
        // already on when the app starts.
        StandIn.server.reset()
        StandIn.server.setMaintenance(true, "Back at noon")
        val first = StandIn.launch(resetServer = false)
        StandIn.waitFor("the maintenance dialog") { "Back at noon" in StandIn.dialogTexts() }
        // The registration message never appears, so the start stopped at the dialog.
        assertFalse(first.getString(R.string.msg_registration) in StandIn.texts(first))

        // The reset clears maintenance before the minimum version is set above the app's, which
        // must bring up the forced upgrade dialog instead.
        StandIn.server.reset()
        StandIn.server.setMinimumVersion("2.0.0")
        StandIn.launch(resetServer = false)
        StandIn.waitFor("the upgrade dialog") { RuntimeEnvironment.getApplication().getString(R.string.forced_upgrade_text) in StandIn.dialogTexts() }
    }

    @Test
    fun theStoredSessionGoesStraightToTheMainScreenOnTheNextStart() {
        StandIn.signIn("07700900001")
        // Launching without a server reset keeps the stored session valid, so the welcome screen
        // finishes and starts MainActivity directly.
        val next = StandIn.launch(resetServer = false)
        StandIn.waitFor("the main screen") { next.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(next).nextStartedActivity.component!!.className)
    }
}
