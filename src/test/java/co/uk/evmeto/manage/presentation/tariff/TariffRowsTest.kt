/*
 * Builds a tariff and an account by hand, sets them on the view model of a TariffFragment hosted
 * in a plain AppCompatActivity, and checks the order and content of the rows the fragment renders.
 * Each row is identified by its R.id.tag_test tag, read from the row views StandIn.rows returns.
 * The inputs are mixed up on purpose, so the assertions prove the fragment sorts and filters them.
 */
package co.uk.evmeto.manage.presentation.tariff

import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import co.uk.evmeto.manage.StandIn
import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.AccountResponse_safety_buffer
import co.uk.evmeto.manage.net.tesco.models.AccountResponse_subscriptions
import co.uk.evmeto.manage.net.tesco.models.TariffResponse
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles.Allowed_actionEnum
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles.Group_typeEnum
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_cca
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_cca_agreements
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_cca_agreements.StatusEnum
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_tariff
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.evmeto.android.R

/**
 * The 2000dp tall screen lets all ten rows be laid out at once, so none is missing from
 * StandIn.rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class TariffRowsTest {

    @Test
    fun bundlesAreGroupedMonthlyPerksLoyaltyOneOffSafetyBufferAfterTheActiveAgreements() {
        // The title is passed for both text fields, so a bundle's heading can be checked against
        // its title.
        fun bundle(type: Group_typeEnum, title: String) = TariffResponse_bundles(type, Allowed_actionEnum.CHANGE, title, title)
        // The agreements differ only in status: of the five, two are ACTIVE, and only those two
        // become rows.
        fun agreement(status: StatusEnum) = TariffResponse_cca_agreements(BigDecimal.TEN, status, null, arrayOf(status.value), "",
                BigDecimal.ONE, 24, BigDecimal.TEN, BigDecimal.ONE, BigDecimal.ONE, emptyArray())
        // Seven bundles in mixed order, two of them MONTHLY, give six rows grouped monthly, family
        // perks, loyalty, one-off, safety buffer, with 4GB kept before Roaming.
        val tariff = TariffResponse(BigDecimal("40"), TariffResponse_tariff(BigDecimal("12"), null, "Plan", "Allowances"), arrayOf(bundle(Group_typeEnum.SAFETY_BUFFER, "Buffer"),
                bundle(Group_typeEnum.ONE_OFF_MINUTE, "Minutes"), bundle(Group_typeEnum.ONE_OFF, "One-off"),
                bundle(Group_typeEnum.MONTHLY, "4GB"), bundle(Group_typeEnum.LOYALTY, "Loyalty"),
                bundle(Group_typeEnum.FAMILY_PERKS, "Perks"), bundle(Group_typeEnum.MONTHLY, "Roaming")),
                TariffResponse_cca(arrayOf(agreement(StatusEnum.SETTLED), agreement(StatusEnum.ACTIVE),
                        agreement(StatusEnum.PENDING), agreement(StatusEnum.CANCELLED), agreement(StatusEnum.ACTIVE))))
        // Only the second subscription, 07700900003, has a safety buffer of 10, which the last row
        // shows as £10.00 once that number is chosen.
        val account = AccountResponse(null, null, arrayOf(AccountResponse_subscriptions("07700900001", "", true),
                AccountResponse_subscriptions("07700900003", "", false, AccountResponse_safety_buffer("has_safety_buffer", BigDecimal("10")))))

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = TariffFragment.newInstance()
        // commitNow attaches the fragment at once, so its view model can be reached on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Choosing 07700900003 selects the subscription whose safety buffer the last row reports.
        fragment.getViewModel().mpn.value = "07700900003"
        fragment.getViewModel().accountAndTariff.value = Pair(account, tariff)
        // Idling runs the work posted on the main thread, so the rows are rendered before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val rows = StandIn.rows(activity.window.decorView)
        // total_cost and tariff come first, then one row per ACTIVE agreement indexed 0 and 1,
        // then bundle rows tagged by group and index within the group.
        assertEquals(listOf("total_cost", "tariff", "agreement-0", "agreement-1", "monthly.0", "monthly.1", "family_perks.0",
                "loyalty.0", "one_off.0", "safety_buffer.0"), rows.map { it.getTag(R.id.tag_test) })
        assertEquals(listOf("active", "active"), rows.subList(2, 4).map { it.findViewById<TextView>(R.id.subheading).text.toString() })
        assertEquals(listOf("4GB", "Roaming"), rows.subList(4, 6).map { it.findViewById<TextView>(R.id.heading).text.toString() })
        assertEquals("Current safety buffer: £10.00", rows.last().findViewById<TextView>(R.id.subheading).text.toString())
    }
}
