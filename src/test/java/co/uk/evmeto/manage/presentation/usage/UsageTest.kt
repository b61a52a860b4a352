/*
 * Drives the usage tab of the signed-in app: the one-off choice from the data row, a switch of
 * number through the spinner, and that the choice survives a trip to another tab. A second test
 * makes loading fail during a switch and checks that a refresh afterwards loads the chosen number.
 */
package co.uk.evmeto.manage.presentation.usage

import android.app.Activity
import android.support.v4.app.FragmentActivity
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.presentation.bundleSelect.BundleSelectFragment
import com.jaredrummler.materialspinner.MaterialSpinner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import uk.co.evmeto.android.R

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class UsageTest {

    /**
     * Matches each item's toString against the number as the spinner lists it, with a space; first
     * throws NoSuchElementException when none matches.
     */
    private fun choose(main: Activity, number: String) {
        val spinner = main.findViewById<MaterialSpinner>(R.id.spinner)
        spinner.expand()
        val list = spinner.listView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == number }
        list.performItemClick(null, position, position.toLong())
    }

    /**
     * 5.76GB left of 8GB follows from the 2.24GB used that is checked below: 8 − 2.24 = 5.76.
     */
    private fun showsRobertsUsage(main: Activity) =
            StandIn.waitFor("Robert's usage") { "5.76GB left of 8GB" in StandIn.texts(main) }

    @Test
    fun theUsageTabShowsTheChosenNumbersUsageAndOpensTheOneOffChoice() {
        val main = StandIn.signIn("07700900002")
        showsRobertsUsage(main)
        assertTrue(StandIn.texts(main).containsAll(listOf("2.24GB used", "Unlimited", "455 left of 500", "Current safety buffer: £25.00")))
        assertTrue(StandIn.texts(StandIn.row(main, "expiry")).first().startsWith("Your allowances renew on "))

        StandIn.row(main, "allowance:Data").findViewById<View>(R.id.button).performClick()
        StandIn.waitFor("the one-off bundle choice") {
            (main as FragmentActivity).supportFragmentManager.fragments.any { it is BundleSelectFragment && it.isVisible }
        }
        main.onBackPressed()
        showsRobertsUsage(main)

        choose(main, "07700 900003")
        StandIn.waitFor("Sam's usage") { "700MB left of 1000MB" in StandIn.texts(main) }
        main.findViewById<View>(R.id.action_tariff).performClick()
        // Coming back from the tariff tab must still show the chosen number, not the signed-in
        // one.
        main.findViewById<View>(R.id.action_usage).performClick()
        StandIn.waitFor("Sam's usage again") { "700MB left of 1000MB" in StandIn.texts(main) }
    }

    @Test
    fun pullingToRefreshAfterAnErrorLoadsTheChosenNumbersUsage() {
        val main = StandIn.signIn("07700900002")
        showsRobertsUsage(main)
        // With maintenance on, the load for the newly chosen number fails, which the test expects
        // to see as a dialog.
        StandIn.server.setMaintenance(true, "Back soon")
        choose(main, "07700 900003")
        StandIn.waitFor("the error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        StandIn.server.setMaintenance(false, "")

        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.refresh)
        assertTrue(refresh.isEnabled)
        // setRefreshing never calls the listener, so the private mListener field is read by
        // reflection and called as a pull would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        StandIn.waitFor("Sam's usage") { "700MB left of 1000MB" in StandIn.texts(main) }
    }
}
