/*
 * Models the allowances reply and turns it into display strings and analytics values. The expiry
 * and as-of dates come from parseDate on the raw date strings. The formatters print those dates,
 * or "_" when there is none. toAnalyticsInfo gathers bill dates, allowance totals and usage,
 * charges and unlimited flags into one map.
 */
package co.uk.evmeto.manage.net.tesco.models

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.ui.parseDate
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.ISODateTimeFormat

data class AllowancesResponse (
    val allowances: Array<AllowancesResponse_allowances>? = null,
    val charges: AllowancesResponse_charges? = null,
    val dates: AllowancesResponse_dates? = null
)

/**
 * Any Throwable from parseDate, including on a missing or malformed end_date, becomes null, so
 * callers treat both cases alike.
 */
fun AllowancesResponse.expiryDate(): DateTime? {
    return try {
        parseDate(dates?.end_date)
    } catch (e: Throwable) {
        null
    }
}

/**
 * The d pattern leaves days unpadded, and MMM gives the short month name.
 */
fun AllowancesResponse.expiryDateFormatted(): String {
    return expiryDate()?.run { DateTimeFormat.forPattern("d MMM yyyy").print(expiryDate()) }
            ?: "_"
}

/**
 * Prints one minute before the end timestamp, so an end at midnight shows the previous day at
 * 11.59pm; the lowercasing only matches a locale that prints AM or PM.
 */
fun AllowancesResponse.expiryDateTimeFormatted(): String {
    return expiryDate()
            ?.run {
        DateTimeFormat.forPattern("d MMM yyyy, h.mma").print(expiryDate()?.minusMinutes(1))
                .replace("PM", "pm")
                .replace("AM", "am")
    }
            ?: "_"
}

/**
 * Unlike expiryDate, nothing is caught here, so whatever parseDate throws reaches the caller.
 */
fun AllowancesResponse.asOfDate(): DateTime? {
    return parseDate(dates?.info_correct_as)
}

/**
 * Uses the same one-minute-back, lowercase am/pm format as expiryDateTimeFormatted.
 */
fun AllowancesResponse.asOfDateFormatted(): String {
    return asOfDate()?.run {
        DateTimeFormat.forPattern("d MMM yyyy, h.mma").print(asOfDate()?.minusMinutes(1))
                .replace("PM", "pm")
                .replace("AM", "am")
    }
            ?: "_"
}


fun AllowancesResponse.toAnalyticsInfo(): Map<AnalyticsDataKey, String> {
    // Returns the first allowance whose type matches ignoring case, so "DATA" matches "Data";
    // returns null when the list is null or has no match.
    fun AllowancesResponse.findAllowance(type: String) = allowances?.firstOrNull { it.type.equals(type, ignoreCase = true) }
    // Missing allowance types make the unlimited flags false but leave totals and usage null.
    // DaysToNextBill counts whole days between local dates, so a bill due tomorrow gives 1.
    return mapOf(
            analyticPair(AnalyticsDataKey.BillDayOfMonth) { expiryDate()?.dayOfMonth()?.get() },
            analyticPair(AnalyticsDataKey.NextBillDate) { ISODateTimeFormat.dateTime().print(expiryDate()) },
            analyticPair(AnalyticsDataKey.DaysToNextBill) { Days.daysBetween(DateTime.now().toLocalDate(), expiryDate()?.toLocalDate()).days },
            analyticPair(AnalyticsDataKey.DataAllowance) { findAllowance("Data")?.total },
            analyticPair(AnalyticsDataKey.DataUsage) { findAllowance("Data")?.used },
            analyticPair(AnalyticsDataKey.MinutesAllowance) { findAllowance("Minutes")?.total },
            analyticPair(AnalyticsDataKey.MinutesUsage) { findAllowance("Minutes")?.used },
            analyticPair(AnalyticsDataKey.TextAllowance) { findAllowance("Texts")?.total },
            analyticPair(AnalyticsDataKey.TextUsage) { findAllowance("Texts")?.used },
            analyticPair(AnalyticsDataKey.TmMinutesAllowance) { findAllowance("On-net minutes")?.total },
            analyticPair(AnalyticsDataKey.TmMinutesUsage) { findAllowance("On-net minutes")?.used },
            analyticPair(AnalyticsDataKey.ExtraCharges) { charges?.extra_charges },
            analyticPair(AnalyticsDataKey.AdditionalPayments) { charges?.additional_payments },
            analyticPair(AnalyticsDataKey.MinutesAllowanceUnlimited) { findAllowance("Minutes")?.unlimited ?: false },
            analyticPair(AnalyticsDataKey.DataAllowanceUnlimited) { findAllowance("Data")?.unlimited ?: false },
            analyticPair(AnalyticsDataKey.TmMinutesAllowanceUnlimited) { findAllowance("On-net minutes")?.unlimited ?: false },
            analyticPair(AnalyticsDataKey.TextAllowanceUnlimited) { findAllowance("Texts")?.unlimited ?: false }
    )
}
