/*
 * Checks how CcaFragment lays out one credit agreement by reading every row back as heading,
 * subheading and a dimmed mark. The phases are passed out of order, current first, and must come
 * out in bill order.
 */
package co.uk.evmeto.manage.presentation.tariff.cca

import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_cca_agreements
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_cca_phases
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.evmeto.android.R

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class CcaTest {

    /** Each row's heading, value and whether it is dimmed. */
    private fun shown(projectedEnd: String?, vararg phases: TariffResponse_cca_phases): List<String> {
        // Only the phases and the projected end vary between calls; of the fixed amounts, the 425
        // is the one the rows show, as the outstanding balance.
        val agreement = TariffResponse_cca_agreements(BigDecimal("25"), TariffResponse_cca_agreements.StatusEnum.ACTIVE, projectedEnd,
                arrayOf("Phone", "Watch"), "", BigDecimal("425"), 24, BigDecimal("630"), BigDecimal("180"), BigDecimal.ZERO, arrayOf(*phases))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, CcaFragment.newInstance(agreement)).commitNow()
        // commitNow has already added the fragment, and idling the main looper runs whatever it
        // queued, so the rows exist before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        return StandIn.rows(activity.window.decorView).map { row ->
            val heading = row.findViewById<TextView>(R.id.heading)
            listOfNotNull(heading.text, row.findViewById<TextView?>(R.id.subheading)?.text).joinToString(" | ") + if (heading.alpha < 1) " (dimmed)" else ""
        }
    }

    @Test
    fun phasesAreNumberedInMonthsInBillOrderWithEndedOnesDimmed() {
        val ended = TariffResponse_cca_phases(false, BigDecimal("30"), "2025-09-01Z", "2025-11-01Z", 3)
        val current = TariffResponse_cca_phases(true, BigDecimal("25"), "2025-12-01Z", "2099-08-01Z", 21)
        // Months run on from phase to phase: the ended phase's 3 months give 1 to 3, and the
        // current phase's 21 follow as 4 to 3 + 21 = 24.
        assertEquals(listOf("Phone\nWatch",
                "Months 1 to 3 (last bill 1 Nov 2025) | £30.00 (dimmed)",
                "Months 4 to 24 (last bill 1 Aug 2099) | £25.00",
                "Outstanding balance | £425.00",
                "Final payment | 1 Aug 2099"), shown("2099-08-01Z", current, ended))
        // With no projected end there is no final payment row, and the ended phase, now alone, is
        // not dimmed.
        assertEquals(listOf("Phone\nWatch", "Months 1 to 3 (last bill 1 Nov 2025) | £30.00", "Outstanding balance | £425.00"),
                shown(null, ended))
    }
}
