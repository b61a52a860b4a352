/*
 * Binds single usage-screen items into views inflated from their own layouts, with no list around
 * them. It then reads back the texts, the visibility and the dialogs their headings open. Items
 * that need a presenter get a proxy with no behaviour, so only the item's own binding runs.
 */
package co.uk.evmeto.manage.presentation.usage

import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse
import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse_allowances
import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse_dates
import com.xwray.groupie.Item
import com.xwray.groupie.ViewHolder
import java.lang.reflect.Proxy
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import uk.co.evmeto.android.R

@RunWith(RobolectricTestRunner::class)
class UsageRowsTest {

    private val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Every call on this proxy returns null; a method with a primitive return type would throw
     * instead, since null can't be unboxed.
     */
    private val presenter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UsageContract.UsagePresenter::class.java)) { _, _, _ -> null }
            as UsageContract.UsagePresenter

    /**
     * The FrameLayout gives the inflater a parent for layout params without attaching the view;
     * the item is then bound at position 0.
     */
    private fun bound(item: Item<ViewHolder>): View =
            LayoutInflater.from(context).inflate(item.layout, FrameLayout(context), false).also { item.bind(ViewHolder(it), 0) }

    /**
     * The remaining amount is passed as total minus used, so each call needs only the used amount
     * and the total.
     */
    private fun allowance(unit: String, used: Int, total: Int, unlimited: Boolean = false) = bound(UsageRowItem(
            AllowancesResponse_allowances("Data", unit, used, total - used, total, false, unlimited), presenter, AllowanceFormatter))

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    @Test
    fun dataIsShownInMegabytesBelow1GbAndInGigabytesFlooredToTwoPlacesFromIt() {
        val small = allowance("mb", 300, 1000)
        assertEquals("300MB used", text(small, R.id.allowance_used))
        assertEquals("700MB left of 1000MB", text(small, R.id.allowance_remaining))
        // 1500MB is 1.4648GB, shown floored as 1.46. The 1572MB left would be 1.535GB on its own,
        // yet 1.54 is expected, which is 3GB minus the 1.46GB used.
        val part = allowance("mb", 1500, 3072)
        assertEquals("1.46GB used", text(part, R.id.allowance_used))
        assertEquals("1.54GB left of 3GB", text(part, R.id.allowance_remaining))
        val half = allowance("mb", 2048, 4096)
        assertEquals("2.00GB used", text(half, R.id.allowance_used))
        assertEquals("2.00GB left of 4GB", text(half, R.id.allowance_remaining))
        // A used amount equal to the 4GB total reads as a whole 4GB, whereas 2048MB of 4096 keeps
        // its 2.00.
        val all = allowance("mb", 4096, 4096)
        assertEquals("4GB used", text(all, R.id.allowance_used))
        assertEquals("0GB left of 4GB", text(all, R.id.allowance_remaining))
    }

    @Test
    fun anUnlimitedAllowanceShowsUnlimitedInPlaceOfTheBarAndWhatIsLeft() {
        val minutes = allowance("mins", 340, 0, unlimited = true)
        assertEquals("340 used", text(minutes, R.id.allowance_used))
        assertEquals(View.VISIBLE, minutes.findViewById<View>(R.id.allowance_unlimited).visibility)
        assertEquals(View.GONE, minutes.findViewById<View>(R.id.progress).visibility)
        assertEquals(View.GONE, minutes.findViewById<View>(R.id.allowance_remaining).visibility)
        // Unlimited data keeps only the places it needs: 1536MB is 1.5GB, not 1.50.
        assertEquals("1.5GB used", text(allowance("mb", 1536, 0, unlimited = true), R.id.allowance_used))
    }

    @Test
    fun eachChargeHeadingExplainsItselfInADialog() {
        val titles = listOf(ExtraChargesItem(null), ChargeRowItem(null), SafetyBufferRow(null, null, presenter)).map { item ->
            bound(item).findViewById<View>(R.id.heading).performClick()
            // The latest dialog is read right after each click, so each title comes from that
            // item's own dialog; its first text is taken as the title.
            StandIn.texts(ShadowDialog.getLatestDialog().window!!.decorView).first()
        }
        assertEquals(listOf("Extra charges", "Additional payments", "Safety buffer"), titles)
    }

    @Test
    fun theRenewalReadsTodayTomorrowDaysLeftOrPast() {
        fun renewal(days: Int): List<String> {
            // The end date is today plus the given days, in yyyy-MM-dd form with the trailing Z
            // the response dates carry.
            val end = LocalDate().plusDays(days).toString("yyyy-MM-dd") + "Z"
            val row = bound(AllowanceRenewItem(AllowancesResponse(dates = AllowancesResponse_dates(end, end)), ExpiryTimeConverter()))
            // Only visible texts are kept, so the days-left line counts only where it is shown, as
            // it is for 5 days ahead.
            return listOf(R.id.renew_message, R.id.renew_days_left).map { row.findViewById<TextView>(it) }
                    .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
        }
        fun day(days: Int) = LocalDate().plusDays(days).toString("d MMM")
        assertEquals(listOf("Your allowances renew today"), renewal(0))
        assertEquals(listOf("Your allowances renew tomorrow, ${day(1)}"), renewal(1))
        assertEquals(listOf("Your allowances renew on ${day(5)}", "5 days left"), renewal(5))
        assertEquals(listOf("Your allowances renewed on ${day(-3)}"), renewal(-3))
    }
}
