/*
 * Signs in with a master account number, opens the bill tab, and walks from the bill list into one
 * bill's charges and then into its monthly charges. Rows are identified by their R.id.tag_test
 * tags, such as "bill:0" or "charge:0:3". Each step waits for the expected tags to appear because
 * the screens load asynchronously.
 */
package co.uk.evmeto.manage.presentation.bill

import android.view.View
import android.widget.TextView
import co.uk.evmeto.manage.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.evmeto.android.R

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class BillTest {

    @Test
    fun theBillTabListsTheBillsNewestFirstAndOpensABillsDetail() {
        val main = StandIn.signIn("07700900002")
        // Reads the tags again on every call, so each wait sees rows added after loading.
        fun tags() = StandIn.rows(main.window.decorView).map { it.getTag(R.id.tag_test) }
        fun text(tag: String, id: Int) = StandIn.row(main, tag).findViewById<TextView>(id).text.toString()
        StandIn.waitFor("the bill tab of a master account") { main.findViewById<View>(R.id.action_bill).isShown }
        main.findViewById<View>(R.id.action_bill).performClick()
        StandIn.waitFor("the bills") { tags().size == 3 }
        // The amounts are expected in row order, which is newest bill first, so the list is
        // deliberately not sorted.
        assertEquals(listOf("£49.20", "£48.00", "£53.00"), listOf("bill:0", "bill:1", "bill:2").map { text(it, R.id.value) })
        assertTrue("Previous bills" in StandIn.texts(main))

        StandIn.row(main, "bill:0").performClick()
        StandIn.waitFor("the bill's charges") { "owing" in tags() }
        // The charge groups come first, in order, and the owing footer comes last.
        assertEquals(listOf("charges:0", "charges:1", "owing"), tags())
        assertTrue(StandIn.texts(main).any { it.startsWith("Bill date: ") && "\nBill period: " in it })
        assertEquals("£49.20", text("owing", R.id.value))

        StandIn.row(main, "charges:0").performClick()
        StandIn.waitFor("the monthly charges") { "charge:0:3" in tags() }
        // The heading stacks the charge name and the number on separate lines, followed by a
        // further line.
        assertTrue(text("charge:0:3", R.id.heading).startsWith("Rolling monthly SIM only\n07700900003\n"))
    }
}
