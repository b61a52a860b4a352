package co.uk.evmeto.manage.presentation.pin

import android.support.design.widget.NavigationView
import android.view.View
import android.widget.EditText
import co.uk.evmeto.manage.StandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.evmeto.android.R

@RunWith(RobolectricTestRunner::class)
class ExplorePinTest {
    @Test
    fun explore2() {
        val main = StandIn.signIn("07700900002")
        var shown = emptyList<String>()
        fun settle(what: String) {
            shown = emptyList()
            Thread.sleep(300)
            StandIn.waitFor(what) { val now = StandIn.texts(main); (now.isNotEmpty() && now == shown).also { shown = now } }
            println(what + ": " + shown)
        }
        settle("main")
        main.findViewById<View>(R.id.action_more).performClick()
        settle("more")
        main.findViewById<NavigationView>(R.id.more_navigation).menu.performIdentifierAction(R.id.action_settings, 0)
        settle("settings")
        main.findViewById<NavigationView>(R.id.settings_navigation).menu.performIdentifierAction(R.id.action_resetpin, 0)
        settle("resetpin")
        main.findViewById<View>(R.id.submit).performClick()
        settle("login")
        main.findViewById<EditText>(R.id.username).setText("robert")
        main.findViewById<EditText>(R.id.password).setText("wrong")
        main.findViewById<View>(R.id.submit).performClick()
        settle("wrong creds")
        main.findViewById<EditText>(R.id.username).setText("robert")
        main.findViewById<EditText>(R.id.password).setText("Secret123")
        main.findViewById<View>(R.id.submit).performClick()
        settle("pin entry")
        main.findViewById<EditText>(R.id.pin).setText("1357")
        settle("pin confirm")
        main.findViewById<EditText>(R.id.pin).setText("1358")
        settle("mismatch")
        main.findViewById<EditText>(R.id.pin).setText("1357")
        settle("pin confirm2")
        main.findViewById<EditText>(R.id.pin).setText("1357")
        settle("created")
    }

    @Test
    fun explore() {
        val main = StandIn.signIn("07700900001")
        var shown = emptyList<String>()
        fun settle(what: String) {
            shown = emptyList()
            Thread.sleep(300)
            StandIn.waitFor(what) { val now = StandIn.texts(main); (now.isNotEmpty() && now == shown).also { shown = now } }
            println(what + ": " + shown)
        }
        settle("main")
        main.findViewById<View>(R.id.action_more).performClick()
        settle("more")
        main.findViewById<NavigationView>(R.id.more_navigation).menu.performIdentifierAction(R.id.action_settings, 0)
        settle("settings")
        main.findViewById<NavigationView>(R.id.settings_navigation).menu.performIdentifierAction(R.id.action_resetpin, 0)
        settle("resetpin")
        main.findViewById<View>(R.id.submit).performClick()
        settle("login")
        main.findViewById<EditText>(R.id.username).setText("alice")
        main.findViewById<EditText>(R.id.password).setText("Passw0rd1")
        main.findViewById<View>(R.id.submit).performClick()
        settle("pin entry")
        main.findViewById<EditText>(R.id.pin).setText("1357")
        settle("pin confirm")
        main.findViewById<EditText>(R.id.pin).setText("1357")
        settle("created")
        main.findViewById<View>(R.id.submit).performClick()
        settle("done")
        main.findViewById<NavigationView>(R.id.settings_navigation).menu.performIdentifierAction(R.id.action_resetpin, 0)
        settle("resetpin again")
    }
}
