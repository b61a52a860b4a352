/*
 * Checks the formatting extensions on the response models. Eleven-digit numbers are split five
 * plus six, amounts are shown as pounds with two decimals, and null totals are shown as £0.00. Day
 * strings ending in Z are read as dates and shown as day, short month and year, and a bill period
 * is shown with the earlier date first. The bill helper builds a BillDetailsResponse in which only
 * the amount, the two dates and the optional period vary.
 */
package co.uk.evmeto.manage.net.tesco.models

import co.uk.evmeto.manage.app.ui.parseDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigDecimal

class ModelFormattersTest {

    private fun bill(amount: String, bill: String, payment: String, period: BillDetailsResponse_dates_period?) =
            BillDetailsResponse("INV-1", BigDecimal(amount), BigDecimal.ZERO, BillDetailsResponse.StatusEnum.PAID,
                    BillDetailsResponse_dates(bill, payment, period), emptyArray())

    @Test
    fun numbersAreSplitFivePlusSixOnlyWhenElevenDigitsLong() {
        assertEquals("07700 900001", "07700900001".mpnFormatted())
        // Ten digits are left as given, so the split applies only at exactly eleven.
        assertEquals("0770090000", "0770090000".mpnFormatted())
    }

    @Test
    fun amountsArePoundsAndMissingTotalsZero() {
        // 12.5 gains a trailing zero because amounts are always shown with two decimal places.
        assertEquals("£12.50", bill("12.5", "2026-04-30Z", "2026-05-14Z", null).amountFormatted())
        assertEquals("£0.00", BillSummaryResponse("INV-2", null, "paid").totalAmountFormatted())
        assertEquals("£0.00", TariffResponse(BigDecimal.TEN, null, emptyArray()).tariffAmountFormatted())
    }

    @Test
    fun datesAreReadAsUkDays() {
        val detail = bill("1", "2026-04-30Z", "2026-05-14Z", null)
        assertEquals("30 Apr 2026", detail.billDateFormatted())
        assertEquals("14 May 2026", detail.paymentDateFormatted())
        assertEquals("April", detail.monthName())
        // a full timestamp falls back to the ISO parser, and is shown as the London day
        assertEquals(1, parseDate("2026-04-30T23:30:00Z")!!.dayOfMonth)
        // neither parser reads it: no date, and no exception
        assertNull(parseDate("30/04/2026"))
    }

    @Test
    fun billPeriodPutsTheEarlierDateFirst() {
        // The period's start is later than its end here, so the formatter is expected to swap them
        // rather than print them as given.
        val swapped = bill("1", "2026-04-30Z", "2026-05-14Z", BillDetailsResponse_dates_period("2026-04-30Z", "2026-04-01Z"))
        assertEquals("1 Apr 2026 - 30 Apr 2026", swapped.periodFormatted())
        // With no period there is nothing to format, and the result is null rather than an empty
        // string.
        assertNull(bill("1", "2026-04-30Z", "2026-05-14Z", null).periodFormatted())
    }
}
