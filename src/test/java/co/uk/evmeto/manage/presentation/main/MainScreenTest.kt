/*
 * Exercises the signed-in main activity: the bottom tabs and toolbar titles, per-tab back stacks,
 * the number chooser across recreation and refresh, pull to refresh, the connectivity notice, and
 * token refresh and refusal against StandIn.server. The helpers keep the tests short: tab clicks a
 * bottom tab and idles the main looper, showsText and dialogTexts read the visible texts, and
 * pullToRefresh calls the app's refresh listener directly. Screens load from the server
 * asynchronously, so most checks wait on a visible text instead of asserting at once.
 */
package co.uk.evmeto.manage.presentation.main

import android.app.Activity
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.support.design.widget.NavigationView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.View
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.presentation.welcome.WelcomeActivity
import com.jaredrummler.materialspinner.MaterialSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import uk.co.evmeto.android.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    /**
     * Matches a whole text among those collected from the activity, not a substring of one.
     */
    private fun showsText(activity: Activity, text: String) = text in StandIn.texts(activity)

    private fun tab(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The user pulls the list down, as far as the layout lets pull to refresh start. */
    private fun pullToRefresh(activity: Activity) {
        val layout = activity.findViewById<SwipeRefreshLayout>(R.id.refresh)
        // The listener is only reached while the layout is enabled, so a disabled layout fails
        // here instead of refreshing anyway.
        assertTrue("pull to refresh is enabled", layout.isEnabled)
        // SwipeRefreshLayout keeps its listener in the private mListener field and has no getter,
        // so reflection reads it; the app's onRefresh then runs without a drag gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The texts of the dialogs that the activity shows (the finished welcome screen stays alive here). */
    private fun dialogTexts(activity: Activity) = ShadowDialog.getShownDialogs()
            .filter { dialog -> dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity } }
            .flatMap { StandIn.texts(it.window!!.decorView) }

    @Test
    fun aMasterAccountOpensOnItsUsageWithTheNumberChooserAndTheFourTabs() {
        val main = StandIn.signIn("07700900002")
        // Waiting for the usage text makes sure the master number's data has loaded before the
        // texts are checked.
        StandIn.waitFor("the master number's usage") { showsText(main, "5.76GB left of 8GB") }
        // 07700 900002 is the signed-in number as the screen shows it, grouped with a space.
        assertTrue(StandIn.texts(main).containsAll(listOf("07700 900002", "Hi Robert", "Usage", "Bill", "Tariff", "More")))

        tab(main, R.id.action_bill)
        // Bill sets the greeting as the toolbar title; moving to Tariff must clear it, as the
        // assertion after the tariff wait checks.
        StandIn.waitFor("the bill's greeting as its title") { main.findViewById<Toolbar>(R.id.toolbar).title == "Hi Robert" }
        tab(main, R.id.action_tariff)
        StandIn.waitFor("the tariff") { showsText(main, "Airtime plan") }
        assertTrue("no title left from Bill", main.findViewById<Toolbar>(R.id.toolbar).title.isNullOrEmpty())
    }

    @Test
    fun aNumberThatIsNotTheMasterHasNoBillTab() {
        val main = StandIn.signIn("07700900003")
        StandIn.waitFor("the number's usage") { showsText(main, "700MB left of 1000MB") }
        // For a number that is not the master, Bill appears in no visible text, tab labels
        // included.
        assertFalse(showsText(main, "Bill"))
    }

    @Test
    fun eachTabKeepsItsOwnBackStackAndBackPopsIt() {
        val main = StandIn.signIn("07700900001")
        tab(main, R.id.action_more)
        // Opening Settings inside the More tab pushes it onto that tab's own back stack.
        main.findViewById<NavigationView>(R.id.more_navigation).menu.performIdentifierAction(R.id.action_settings, 0)
        StandIn.waitFor("the settings") { showsText(main, "Sign out") }

        // Usage hides Settings and clears its title, and returning to More must show Settings
        // again rather than the More menu.
        tab(main, R.id.action_usage)
        assertFalse(showsText(main, "Sign out"))
        assertTrue("no title left from Settings", main.findViewById<Toolbar>(R.id.toolbar).title.isNullOrEmpty())
        tab(main, R.id.action_more)
        assertTrue(showsText(main, "Sign out"))

        // The first back pops Settings and shows the More menu; with nothing left to pop, the
        // second back finishes the activity.
        main.onBackPressed()
        StandIn.waitFor("the more menu") { showsText(main, "Useful links") && !showsText(main, "Sign out") }
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun theChosenNumberIsShownAndKeptThroughAConfigurationChangeAndARefresh() {
        var main = StandIn.signIn("07700900002")
        StandIn.waitFor("the master number's usage") { showsText(main, "5.76GB left of 8GB") }

        // The chooser's list leaves out the number shown, so the other number is its first row.
        main.findViewById<MaterialSpinner>(R.id.spinner).apply { expand(); listView.performItemClick(null, 0, 0) }
        // The chooser leaves out 07700900002, so row 0 is 07700900003, whose usage is 700MB left
        // of 1000MB.
        StandIn.waitFor("the other number's usage") { showsText(main, "700MB left of 1000MB") }

        // recreate returns a new activity instance, hence the var; the chosen number must survive
        // it rather than fall back to the master.
        main = StandIn.recreate(main)
        StandIn.waitFor("the other number's usage again") { showsText(main, "700MB left of 1000MB") }

        // The refresh must reload the chosen number, not the master: once isRefreshing is false,
        // both 07700 900003 and its usage are still shown.
        pullToRefresh(main)
        StandIn.waitFor("the refresh to finish") { !main.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing }
        assertTrue(StandIn.texts(main).containsAll(listOf("07700 900003", "700MB left of 1000MB")))
    }

    @Test
    fun pullToRefreshReloadsTheFirstTabAndMaintenanceShowsItsDialog() {
        val main = StandIn.signIn("07700900001")
        StandIn.waitFor("the usage") { showsText(main, "0.50GB left of 2GB") }

        // The server now answers in maintenance mode, and the refresh is the call that meets it.
        StandIn.server.setMaintenance(true, "Back at noon")
        pullToRefresh(main)
        StandIn.waitFor("the maintenance dialog") { "Back at noon" in dialogTexts(main) }
        // The indicator is checked separately because showing the dialog does not by itself stop
        // the refresh spinner.
        StandIn.waitFor("the busy indicator to stop") { !main.findViewById<SwipeRefreshLayout>(R.id.refresh).isRefreshing }
    }

    @Test
    fun theNetworkNoticeShowsWithoutAConnectionAndGoesWhenTheStandInIsReached() {
        val main = StandIn.signIn("07700900001")
        // The shadow ConnectivityManager lets the test set the active network and call the
        // registered network callbacks by hand.
        val connectivity = shadowOf(main.getSystemService(ConnectivityManager::class.java))
        // The same network object is handed to onLost and later to onAvailable.
        val network = ShadowNetwork.newInstance(1)

        // Clearing the active network and reporting the loss to every registered callback is what
        // brings the notice up.
        connectivity.setActiveNetworkInfo(null)
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        StandIn.waitFor("the network notice") { showsText(main, "No internet connection") }

        // A connected Wi-Fi network info together with onAvailable reports the connection as
        // restored.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        // Each poll moves the main looper's clock on by 100 ms, so main-thread work posted with a
        // delay becomes due; a plain idle would not advance the clock.
        StandIn.waitFor("the notice to go") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            !showsText(main, "No internet connection")
        }
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallRetried() {
        val main = StandIn.signIn("07700900001")
        StandIn.waitFor("the usage") { showsText(main, "0.50GB left of 2GB") }

        // With every access token expired, the tariff only loads if the app refreshes the token
        // and retries the call.
        StandIn.server.expireAccessTokens()
        tab(main, R.id.action_tariff)
        StandIn.waitFor("the tariff") { showsText(main, "Airtime plan") }
    }

    @Test
    fun aRefreshTheServerRefusesSignsTheUserOutToWelcome() {
        val main = StandIn.signIn("07700900001")
        StandIn.waitFor("the usage") { showsText(main, "0.50GB left of 2GB") }

        // The stand-in forgets every session, the refresh token included.
        StandIn.server.reset()
        // The tariff call fails, the refresh with the forgotten token is refused, and the app must
        // then start WelcomeActivity and finish main.
        tab(main, R.id.action_tariff)
        // peek leaves the intent recorded so the next line can take and check it.
        StandIn.waitFor("the welcome screen") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(WelcomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }
}
