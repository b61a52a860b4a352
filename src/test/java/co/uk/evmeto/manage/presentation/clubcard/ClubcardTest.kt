/*
 * Opens the card screen from the More menu and checks the masked card number and the change-card
 * action. For a master account, the submit button starts an ACTION_VIEW intent on an sms: URI,
 * with the message in the "sms_body" extra. For a number on another master's account, the button
 * is gone.
 */
package co.uk.evmeto.manage.presentation.clubcard

import android.content.Intent
import android.view.View
import android.widget.Button
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.presentation.more.MoreMenu
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.evmeto.android.R

@RunWith(RobolectricTestRunner::class)
class ClubcardTest {

    @Test
    fun theMaskedCardIsShownAndChangeCardOpensTheSmsComposer() {
        val main = MoreMenu.open("07700900001", R.id.action_clubcard)
        // The intro string is formatted with the masked number, so the wait matches the whole
        // sentence.
        val intro = main.getString(R.string.clubcard_card_intro, "************2345")
        StandIn.waitFor("the card") { intro in StandIn.texts(main) }

        val submit = main.findViewById<Button>(R.id.submit)
        assertEquals(main.getString(R.string.submit_change_card), submit.text.toString())
        submit.performClick()
        // nextStartedActivity consumes the intent that the click started.
        val sms = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, sms.action)
        assertEquals("sms:" + main.getString(R.string.clubcard_sms_number), sms.dataString)
        assertEquals(main.getString(R.string.clubcard_sms_body), sms.getStringExtra("sms_body"))
    }

    @Test
    fun onlyAMasterAccountMayChangeTheCard() {
        // Sam's number is on Robert's account, whose master number is 07700900002.
        val main = MoreMenu.open("07700900003", R.id.action_clubcard)
        val intro = main.getString(R.string.clubcard_card_intro, "************7890")
        StandIn.waitFor("the card") { intro in StandIn.texts(main) }

        // The button is GONE rather than just disabled, so its label is also missing from the
        // screen's texts.
        assertEquals(View.GONE, main.findViewById<Button>(R.id.submit).visibility)
        assertFalse(main.getString(R.string.submit_change_card) in StandIn.texts(main))
    }
}
