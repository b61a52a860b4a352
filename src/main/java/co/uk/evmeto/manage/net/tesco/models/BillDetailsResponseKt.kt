/*
 * Extension functions that turn a BillDetailsResponse into display strings and analytics data. The
 * bill date, the payment date and the period bounds are read as raw strings and parsed with
 * parseDate. They are then printed with Joda patterns such as "d MMM yyyy", and amounts are
 * printed as UK currency. The functions keep no state, so they can be called in any order.
 */
package co.uk.evmeto.manage.net.tesco.models

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.ui.parseDate
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale
import org.joda.time.format.DateTimeFormat
import org.joda.time.Interval

fun BillDetailsResponse.monthName() = DateTimeFormat.forPattern("MMMM").print(billDate())

fun BillDetailsResponse.billDateFormatted() = DateTimeFormat.forPattern("d MMM yyyy").print(billDate())

fun BillDetailsResponse.paymentDateFormatted() = DateTimeFormat.forPattern("d MMM yyyy").print(paymentDate())

fun BillDetailsResponse.billDate() = parseDate(dates?.bill)

fun BillDetailsResponse.paymentDate() = parseDate(dates?.payment)

// Builds the billing period, ordering the two dates so the earlier one comes first
fun BillDetailsResponse.period(): Interval? {
  // Both raw strings must be present before either is parsed, and dates may itself be null.
  if (dates?.period?.start != null && dates?.period?.end != null) {
    val start = parseDate(dates?.period?.start)
    val end = parseDate(dates?.period?.end)
    // parseDate can still give null for a string it cannot read, and then the whole period is
    // null.
    if (start != null && end != null) {
      // When start.compareTo(end) is not below zero, including equal dates, the two dates are passed to Interval
      // swapped.
      return if (start.compareTo(end) < 0) Interval(start, end) else Interval(end, start)
    }
  }
  return null
}

/**
 * Gives "start - end" with both bounds in "d MMM yyyy", or null when period() is null.
 */
fun BillDetailsResponse.periodFormatted() = period()?.let { DateTimeFormat.forPattern("d MMM yyyy").print(it.start) + " - " + DateTimeFormat.forPattern("d MMM yyyy").print(it.end) }

/**
 * Any Throwable thrown while formatting amount gives the zero amount instead, shown as £0.00 in UK
 * currency.
 */
fun BillDetailsResponse.amountFormatted() = try {
  NumberFormat.getCurrencyInstance(Locale.UK).format(amount)
} catch (e: Throwable) {
  NumberFormat.getCurrencyInstance(Locale.UK).format(BigDecimal.ZERO)
}

fun BillDetailsResponse.owedFormatted() = try {
  NumberFormat.getCurrencyInstance(Locale.UK).format(owed)
} catch (e: Throwable) {
  NumberFormat.getCurrencyInstance(Locale.UK).format(BigDecimal.ZERO)
}

/**
 * A single-entry map keyed by BillStatus, whose value comes from status.value.
 */
fun BillDetailsResponse.toAnalyticsInfo() = mapOf(
  analyticPair(AnalyticsDataKey.BillStatus) {
    status.value
  }
)
