/*
 * Drives the bundle and safety buffer screens end to end. Each test signs in, taps views found by
 * their visible text, gives the credentials screen a PIN or a username and password, and checks
 * the dialog or tab that follows. The credentials screen is started for a result, so the test
 * catches the request through Robolectric's shadow and takes the started activity from
 * StandIn.next. It then fills that activity and feeds its result back to the main activity by
 * hand. The helpers wait at every step because the app answers asynchronously, and dialog texts
 * are read title first.
 */
package co.uk.evmeto.manage.presentation.bundleSelect

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.presentation.credentials.CredentialsActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.jaredrummler.materialspinner.MaterialSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import uk.co.evmeto.android.R

/**
 * Changing or adding a bundle from the Usage and Tariff tabs, confirmed with the PIN or the username and
 * password. (A tall screen, so that every row of those tabs is laid out.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class BundleSelectTest {

    @Test
    fun aOneOffBundleAddedWithThePinIsShownOnTheUsageTab() {
        // In these tests, 07700900002 confirms with the PIN 2468, while 07700900001 confirms with
        // a username and password.
        val main = usageOf("07700900002")
        tap(main, "Add one-off")
        tap(main, "2GB data — £6.00")
        tap(main, "Confirm")
        enterCredentials(main) { it.findViewById<EditText>(R.id.pin).setText("2468") }

        // Index 1 is the dialog's message, just after its title.
        assertTrue(dialogTexts()[1].startsWith("Your bundle has been added."))
        confirmDialog()
        // The new allowance is read from the Usage tab, so the wait also covers the refresh that
        // follows the dialog.
        StandIn.waitFor("the Usage tab with the new allowance") { StandIn.texts(main).contains("7.76GB left of 10GB") }
    }

    @Test
    fun warningsOfTheServerAreShownAndTheChangeIsSentAgainOnceAccepted() {
        val main = usageOf("07700900002")
        // Picks the first entry of the number spinner, which the next wait expects to switch the
        // tab to 07700 900003.
        main.findViewById<MaterialSpinner>(R.id.spinner).listView.performItemClick(null, 0, 0)
        StandIn.waitFor("the other number's usage") { StandIn.texts(main).contains("07700 900003") }
        tap(main, "Add one-off")
        tap(main, "500MB data — £3.00")
        tap(main, "Confirm")
        enterCredentials(main) { it.findViewById<EditText>(R.id.pin).setText("2468") }

        // The server's warning arrives as a confirmation dialog instead of a result, with its
        // title, the warning and the two buttons in that order.
        assertEquals(listOf("Confirm change", "This number is due to close.", "Cancel", "Confirm"), dialogTexts())
        // Accepting sends the same change again, and the wait then looks for the success message
        // in the newest dialog.
        confirmDialog()
        // getOrNull allows for a dialog with fewer than two texts while the answer is still
        // pending.
        StandIn.waitFor("the change") { dialogTexts().getOrNull(1)?.startsWith("Your bundle has been added.") == true }
    }

    @Test
    fun aWrongPinIsAskedForAgain() {
        val main = usageOf("07700900002")
        tap(main, "Add one-off")
        tap(main, "500MB data — £3.00")
        tap(main, "Confirm")
        // 1111 is not the PIN, so the credentials screen is expected to be started again, which
        // the final wait of enterCredentials also accepts.
        enterCredentials(main) { it.findViewById<EditText>(R.id.pin).setText("1111") }
        // The second round first finds the error message on the new credentials screen and then
        // enters the right PIN.
        enterCredentials(main) {
            assertTrue(StandIn.texts(it).contains("Incorrect PIN. Please try again."))
            it.findViewById<EditText>(R.id.pin).setText("2468")
        }

        assertTrue(dialogTexts()[1].startsWith("Your bundle has been added."))
    }

    @Test
    fun theCurrentSafetyBufferCannotBeConfirmedAndAnotherOneNeedsAStartOption() {
        val main = usageOf("07700900001")
        tap(main, "Change")
        StandIn.waitFor("the safety buffers") { find(main.window.decorView, "£25.00") != null }
        // Before any choice is made, Confirm is disabled.
        assertFalse(main.findViewById<View>(R.id.button).isEnabled)

        tap(main, "£25.00")
        // A different buffer on its own is not enough: a start option is also needed before
        // Confirm is enabled.
        assertFalse(main.findViewById<View>(R.id.button).isEnabled)
        tap(main, "From my next bill date")
        tap(main, "Confirm")
        // Only the action of the credentials request is checked, and the request is left
        // unanswered.
        assertEquals("co.uk.evmeto.ACTION_COLLECT_CREDENTIALS", credentialsRequest(main)?.intent?.action)
    }

    @Test
    fun withoutAPinTheUsernameAndPasswordConfirmTheChangeAndAPinIsCreatedAfterwards() {
        val main = usageOf("07700900001")
        tap(main, "Change")
        tap(main, "£25.00")
        tap(main, "Now")
        tap(main, "Confirm")
        // The password form is submitted with an explicit click, whereas the PIN tests only set
        // the text.
        enterCredentials(main) {
            it.findViewById<EditText>(R.id.username).setText("alice")
            it.findViewById<EditText>(R.id.password).setText("Passw0rd1")
            it.findViewById<View>(R.id.submit).performClick()
        }
        assertEquals("Your safety buffer has been changed.", dialogTexts()[1])
        confirmDialog()

        // After the change, a second screen is started for a result to create a PIN, and it is
        // caught the same way as in enterCredentials.
        StandIn.waitFor("the PIN creation") { credentialsRequest(main) != null }
        // Taking the request consumes it, so credentialsRequest will not see it again.
        val request = shadowOf(main).nextStartedActivityForResult
        val createPin = StandIn.next(main)
        StandIn.waitFor("the PIN entry") { StandIn.texts(createPin).contains("Create your PIN") }
        // The same PIN is entered twice, first to create it and then to confirm it.
        createPin.findViewById<EditText>(R.id.pin).setText("1357")
        StandIn.waitFor("the PIN confirmation") { StandIn.texts(createPin).contains("Confirm your PIN") }
        createPin.findViewById<EditText>(R.id.pin).setText("1357")
        StandIn.waitFor("the PIN") { StandIn.texts(createPin).contains("Done") }
        createPin.findViewById<View>(R.id.submit).performClick()
        assertTrue(createPin.isFinishing)
        // The result is handed back by hand because Robolectric does not pass it between the
        // activities by itself.
        shadowOf(main).receiveResult(request.intent, shadowOf(createPin).resultCode, null)
        StandIn.waitFor("the Usage tab with the new buffer") { StandIn.texts(main).contains("Current safety buffer: £25.00") }
    }

    @Test
    fun aRefusedChangeShowsItsReason() {
        val main = usageOf("07700900001")
        tap(main, "Add one-off")
        tap(main, "500MB data — £3.00")
        tap(main, "Confirm")
        enterCredentials(main) {
            it.findViewById<EditText>(R.id.username).setText("alice")
            it.findViewById<EditText>(R.id.password).setText("Passw0rd1")
            it.findViewById<View>(R.id.submit).performClick()
        }

        // The refusal's reason is expected to be the app's string for an overdue invoice.
        assertEquals(main.getString(R.string.server_error_overdue_invoice), dialogTexts()[1])
    }

    @Test
    fun aZeroBillCapIsSentOnlyOnceItsWarningIsTickedAndIsThenShownAsTheCap() {
        // The stand-in sends amounts with pence (0.00), as money.
        val main = usageOf("07700900002")
        tap(main, "Change")
        // The option's label is read from resources, so the test follows the string resource.
        tap(main, main.getString(R.string.safety_buffer_zero_bill_cap))
        tap(main, "Now")
        tap(main, "Confirm")

        // The zero bill cap first shows an AlertDialog whose positive button stays disabled until
        // its checkbox is ticked.
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(prompt.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        prompt.findViewById<CheckBox>(R.id.promptCheckBox).performClick()
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The flow reaches the credentials screen only after the prompt is accepted.
        enterCredentials(main) { it.findViewById<EditText>(R.id.pin).setText("2468") }
        confirmDialog()
        StandIn.waitFor("the Usage tab with the cap") { StandIn.texts(main).contains("Zero bill cap") }

        tap(main, "Change")
        // Opening Change again shows the cap's message, including the extra charges so far.
        StandIn.waitFor("the cap's message") { StandIn.texts(main).contains("You have a zero bill cap. Extra charges so far: £0.00.") }
        tap(main, "£10.00")
        // A buffer for this month only is expected to leave the cap in force afterwards, as the
        // final wait checks.
        tap(main, "This month only")
        tap(main, "Confirm")
        enterCredentials(main) { it.findViewById<EditText>(R.id.pin).setText("2468") }
        confirmDialog()
        tap(main, "Change")
        StandIn.waitFor("the cap after this month") { StandIn.texts(main).any { it.startsWith("Your safety buffer is £10.00 this month; zero bill cap applies from") } }
    }

    @Test
    fun aMonthlyBundleWithARegulatoryWarningIsChangedOnceItIsTickedAndShownOnTheTariffTab() {
        val main = usageOf("07700900002")
        tap(main, "Tariff")
        StandIn.waitFor("the Tariff tab") { find(main.window.decorView, "Monthly data") != null }
        var row = find(main.window.decorView, "Monthly data")!!
        // Climbs from the label to the first ancestor that holds a view with R.id.button, which is
        // the row's own button.
        while (row.findViewById<View>(R.id.button) == null) row = row.parent as View
        row.findViewById<View>(R.id.button).performClick()
        tap(main, "20GB data — £12.00/mth")
        tap(main, "Confirm")

        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        // The regulatory prompt names the number that the change applies to.
        assertTrue(StandIn.texts(prompt.window!!.decorView).contains("This change applies to 07700900002. It may affect how much you pay each month."))
        assertFalse(prompt.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        prompt.findViewById<CheckBox>(R.id.promptCheckBox).performClick()
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        enterCredentials(main) { it.findViewById<EditText>(R.id.pin).setText("2468") }
        // A monthly bundle change reports the date it takes effect rather than being added at
        // once.
        assertTrue(dialogTexts()[1].startsWith("Your monthly data changes on"))
        confirmDialog()
        StandIn.waitFor("the Tariff tab with the new bundle") { StandIn.texts(main).containsAll(listOf("Monthly data", "20GB data")) }
    }

    @Test
    fun aForgottenPinIsReplacedByUsernameAndPasswordClearedAndCreatedAgain() {
        val main = usageOf("07700900002")
        tap(main, "Add one-off")
        tap(main, "500MB data — £3.00")
        tap(main, "Confirm")
        enterCredentials(main) {
            // Forgot PIN leads to the username and password fields on the same screen, which are
            // filled next.
            tap(it, "Forgot PIN?")
            it.findViewById<EditText>(R.id.username).setText("robert")
            it.findViewById<EditText>(R.id.password).setText("Secret123")
            it.findViewById<View>(R.id.submit).performClick()
        }
        // Once the change is confirmed, the cleared PIN has to be created again on the screen
        // started next.
        confirmDialog()

        // The next started activity is taken straight away, without first checking for a request.
        val createPin = StandIn.next(main)
        StandIn.waitFor("the PIN entry of a cleared PIN") { StandIn.texts(createPin).contains("Create your PIN") }
    }

    /**
     * The Add one-off button is the sign that the Usage tab has loaded.
     */
    private fun usageOf(mpn: String): Activity {
        val main = StandIn.signIn(mpn)
        StandIn.waitFor("the Usage tab") { find(main.window.decorView, "Add one-off") != null }
        return main
    }

    /** Taps the view that shows the text (a bundle's card, a button), then lets the app settle. */
    private fun tap(activity: Activity, text: String) {
        // Waits until the view is both found and enabled, because buttons such as Confirm are
        // enabled only after a choice.
        StandIn.waitFor(text) { find(activity.window.decorView, text)?.isEnabled == true }
        var view = find(activity.window.decorView, text)!!
        // The text view itself is often not clickable, so the click goes to its nearest clickable
        // ancestor, such as a card.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        // The always-true condition uses waitFor only for its settling, not to wait for anything
        // in particular.
        StandIn.waitFor("the app to settle") { true }
    }

    /** Fills the credentials screen that the bundle screen started, and hands its result back. */
    private fun enterCredentials(main: Activity, fill: (Activity) -> Unit) {
        // The bundle screen starts the credentials screen for a result, and the wait covers that
        // asynchronous start.
        StandIn.waitFor("the credentials screen") { credentialsRequest(main) != null }
        val request = shadowOf(main).nextStartedActivityForResult
        val credentials = StandIn.next(main) as CredentialsActivity
        // Either form may be shown, depending on whether the account has a PIN, so fill runs only
        // once one of them is visible.
        StandIn.waitFor("the credentials form") { credentials.findViewById<View>(R.id.pin_form)?.isShown == true || credentials.findViewById<View>(R.id.password_form)?.isShown == true }
        fill(credentials)
        // The wait relies on fill leaving the credentials screen in the finishing state.
        StandIn.waitFor("the credentials") { credentials.isFinishing }
        // Passing back the screen's result code and intent completes the start-for-result round
        // trip.
        shadowOf(main).receiveResult(request.intent, shadowOf(credentials).resultCode, shadowOf(credentials).resultIntent)
        StandIn.waitFor("the answer to the change") {
            // The app answers either with a dialog or, after a wrong PIN, with a new credentials
            // request, and either one ends the wait.
            ShadowDialog.getLatestDialog()?.isShowing == true || credentialsRequest(main) != null
        }
    }

    /** The request for the credentials screen that the bundle screen made and the test has not answered yet. */
    private fun credentialsRequest(main: Activity) = shadowOf(main).peekNextStartedActivityForResult()
            ?.takeIf { it.intent.component?.className == CredentialsActivity::class.java.name }

    /**
     * Presses the positive action of the newest dialog, which must be a MaterialDialog for the
     * cast to succeed.
     */
    private fun confirmDialog() {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        StandIn.waitFor("the app to settle") { true }
    }

    /**
     * Reads the newest dialog's texts in view order, with the title first, which is how the
     * assertions index them.
     */
    private fun dialogTexts() = StandIn.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /**
     * A depth-first search for a visible TextView whose text matches exactly. A subtree under a
     * view that is not VISIBLE is skipped entirely, and the first match in child order wins.
     */
    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }
}
