/*
 * Walks the signed-in app through its tariff tab: it checks the rows' test tags in order and some
 * texts on screen. It then opens the bundle choice from the monthly row and, after going back, the
 * credit agreement from the agreement row, waiting on a condition after each click.
 */
package co.uk.evmeto.manage.presentation.tariff

import android.support.v4.app.FragmentActivity
import android.view.View
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.presentation.bundleSelect.BundleSelectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.evmeto.android.R

/**
 * The 2000dp height lets the list lay out its rows down to the last, so every one of them can be
 * found by its tag.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class TariffTest {

    @Test
    fun theTariffTabShowsCostsAgreementAndBundlesAndOpensTheirScreens() {
        val main = StandIn.signIn("07700900002")
        fun tags() = StandIn.rows(main.window.decorView).map { it.getTag(R.id.tag_test) }
        main.findViewById<View>(R.id.action_tariff).performClick()
        // The safety buffer row is the last one expected, so once it is there the whole list can
        // be checked.
        StandIn.waitFor("the tariff") { "safety_buffer.0" in tags() }
        assertEquals(listOf("total_cost", "tariff", "agreement-0", "monthly.0", "family_perks.0", "one_off.0", "safety_buffer.0"), tags())
        assertTrue(StandIn.texts(main).containsAll(listOf("£18.00", "Smartphone 128GB, black", "4GB data", "Current safety buffer: £25.00")))

        StandIn.row(main, "monthly.0").findViewById<View>(R.id.button).performClick()
        StandIn.waitFor("the monthly bundle change") {
            (main as FragmentActivity).supportFragmentManager.fragments.any { it is BundleSelectFragment && it.isVisible }
        }
        main.onBackPressed()
        StandIn.waitFor("the tariff again") { "agreement-0" in tags() }

        StandIn.row(main, "agreement-0").findViewById<View>(R.id.device_credit_button).performClick()
        StandIn.waitFor("the credit agreement") { "agreement_title" in tags() }
        assertTrue(StandIn.texts(main).containsAll(listOf("Smartphone 128GB, black", "Outstanding balance", "£425.00", "Final payment")))
    }
}
