/*
 * Renders BillDetailFragment inside a bare AppCompatActivity with a fixed BillDetailsResponse and
 * checks the rows it produces. shown() builds a bill of 30.00 with one charge group of two charges
 * and attaches the fragment with commitNow. It then pushes the bill into the view model's LiveData
 * and idles the main looper, so the rows exist before any assertion. The footer test varies the
 * status and the amount owed, and the header test expands the first charge group.
 */
package co.uk.evmeto.manage.presentation.billDetail

import android.app.Activity
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.net.tesco.models.BillDetailsResponse
import co.uk.evmeto.manage.net.tesco.models.BillDetailsResponse.StatusEnum
import co.uk.evmeto.manage.net.tesco.models.BillDetailsResponse_dates
import co.uk.evmeto.manage.net.tesco.models.BillDetailsResponse_dates_period
import co.uk.evmeto.manage.net.tesco.models.Charge
import co.uk.evmeto.manage.net.tesco.models.Charge_period
import co.uk.evmeto.manage.net.tesco.models.Charges
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.evmeto.android.R

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class BillDetailRowsTest {

    /**
     * owed is passed as a string so that each case sets an exact BigDecimal, such as "12.50" or
     * "0".
     */
    private fun shown(status: StatusEnum, owed: String): Activity {
        // The second charge has no number and a period with a single date, which the header test
        // expects to appear as just the name and that date.
        val bill = BillDetailsResponse("INV-1", BigDecimal("30.00"), BigDecimal(owed), status,
                BillDetailsResponse_dates("2026-04-30Z", "2026-05-14Z", BillDetailsResponse_dates_period("2026-03-31Z", "2026-04-29Z")),
                arrayOf(Charges("Monthly charges", BigDecimal("30.00"), arrayOf(
                        Charge("12 month SIM only", BigDecimal("24.00"), "07700900001", Charge_period("2026-04-30Z", "2026-05-29Z")),
                        Charge("500MB data", BigDecimal("6.00"), null, Charge_period("2026-04-10Z"))))))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = BillDetailFragment()
        // commitNow attaches the fragment synchronously, so it is in place before its view model
        // receives the bill.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.getViewModel().billDetailsLiveData.value = bill
        // Idling the main looper delivers the LiveData update and lets the rows be built before
        // any lookup.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun text(activity: Activity, tag: String, id: Int) = StandIn.row(activity, tag).findViewById<TextView>(id).text.toString()

    @Test
    fun theFooterShowsWhatIsOwedAndWhetherItIsOverdueOrThatTheBillIsPaid() {
        // With a single charge group, the first tagged row is "charges:0", so drop(1) leaves only
        // the footer rows.
        fun footer(activity: Activity) = StandIn.rows(activity.window.decorView).map { it.getTag(R.id.tag_test) }.drop(1)
        // Both statuses count as not yet overdue, so each is expected to show only the owing row
        // with the amount owed.
        for (status in listOf(StatusEnum.PAYMENT_NOT_DUE, StatusEnum.PAYMENT_PENDING)) {
            val due = shown(status, "12.50")
            assertEquals(listOf("owing"), footer(due))
            assertEquals("£12.50", text(due, "owing", R.id.value))
        }
        // An overdue bill adds a second footer row under the owing one.
        val overdue = shown(StatusEnum.OVERDUE, "30")
        assertEquals(listOf("owing", "overdue"), footer(overdue))
        assertEquals("Your payment is overdue", text(overdue, "overdue", R.id.message))
        // A paid bill replaces the owing footer with a single fully_paid row.
        val paid = shown(StatusEnum.PAID, "0")
        assertEquals(listOf("fully_paid"), footer(paid))
        assertTrue("Your bill is fully paid" in StandIn.texts(paid))
    }

    @Test
    fun theHeaderAndChargesShowTheirPeriodsAndAmounts() {
        val bill = shown(StatusEnum.PAID, "0")
        // The three header dates are joined in one text with newlines, and the title takes its
        // month from the bill date.
        assertTrue(StandIn.texts(bill).containsAll(listOf("April bill", "£30.00",
                "Bill date: 30 Apr 2026\nBill period: 31 Mar 2026 - 29 Apr 2026\nPayment date: 14 May 2026")))
        StandIn.row(bill, "charges:0").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The charge period's two dates are joined with a dash and placed on the line after the
        // name and number.
        assertEquals("12 month SIM only\n07700900001\n30 Apr 2026 - 29 May 2026", text(bill, "charge:0:0", R.id.heading))
        assertEquals("£24.00", text(bill, "charge:0:0", R.id.value))
        assertEquals("500MB data\n10 Apr 2026", text(bill, "charge:0:1", R.id.heading))
    }
}
