package co.uk.evmeto.manage.presentation.registration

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
            welcome.findViewById<TextView>(R.id.message).text == welcome.getString(R.string.msg_activation)
        }

        welcome.findViewById<EditText>(R.id.input).setText(StandIn.server.lastOtac("07700900001"))
        welcome.findViewById<Button>(R.id.submit).performClick()
        StandIn.waitFor("the main screen") { shadowOf(welcome).nextStartedActivity != null }
        assertTrue(welcome.isFinishing)
    }
}
