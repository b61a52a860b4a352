/*
 * Extension functions that format a BillSummaryResponse for display. Dates come from parseDate on
 * the raw strings, and money is printed as UK currency. No analytics entries are produced.
 */
package co.uk.evmeto.manage.net.tesco.models

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.ui.parseDate
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

fun BillSummaryResponse.monthName() = DateTimeFormat.forPattern("MMMM").print(billDate())

fun BillSummaryResponse.billDateFormatted() = DateTimeFormat.forPattern("d MMM yyyy").print(billDate())

fun BillSummaryResponse.paymentDateFormatted() = DateTimeFormat.forPattern("d MMM yyyy").print(paymentDate())

fun BillSummaryResponse.billDate(): DateTime? {
  return parseDate(dates?.bill)
}

fun BillSummaryResponse.paymentDate(): DateTime? {
  return parseDate(dates?.payment)
}

/**
 * A missing amounts object falls back to zero, printed as £0.00, so the result is never null.
 */
fun BillSummaryResponse.totalAmountFormatted() = NumberFormat.getCurrencyInstance(Locale.UK).format(amounts?.total ?: BigDecimal.ZERO)

fun BillSummaryResponse.outstandingAmountFormatted() = NumberFormat.getCurrencyInstance(Locale.UK).format(amounts?.outstanding ?: BigDecimal.ZERO)

fun BillSummaryResponse.toAnalyticsInfo() = emptyMap<AnalyticsDataKey, String>()
