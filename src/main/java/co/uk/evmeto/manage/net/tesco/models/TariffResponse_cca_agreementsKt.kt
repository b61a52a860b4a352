/*
 * Turns agreement and phase fields into display values: amounts become UK currency strings,
 * nullable date strings go through parseDate to a DateTime and then to a day, short month and year
 * pattern, and device descriptions are joined one per line. The phase date helpers build on
 * lastBillDate, and the agreement ones on projectedEndDate.
 */
@file:JvmName("TariffResponse_cca_agreementsKt")

package co.uk.evmeto.manage.net.tesco.models

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.ui.parseDate
import java.text.NumberFormat
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

public fun TariffResponse_cca_agreements.costFormatted(): String {
    // A null cost is formatted as zero rather than failing.
    return NumberFormat.getCurrencyInstance(Locale.UK).format(cost ?: 0)
}

public fun TariffResponse_cca_agreements.outstandingBalanceFormatted(): String {
    return NumberFormat.getCurrencyInstance(Locale.UK).format(outstanding_balance)
}

public fun TariffResponse_cca_phases.costFormatted(): String {
    return NumberFormat.getCurrencyInstance(Locale.UK).format(cost)
}

public fun TariffResponse_cca_phases.lastBillDate(): DateTime? {
    return parseDate(last_bill_date)
}

public fun TariffResponse_cca_phases.lastBillDateFormatted(): String {
    // Gives an empty string only when the raw field is null.
    return if (last_bill_date != null) DateTimeFormat.forPattern("d MMM yyyy").print(lastBillDate()) else ""
}

public fun TariffResponse_cca_phases.endDateBeforeNow(): Boolean {
    // False whenever lastBillDate gives null.
    return lastBillDate()?.isBeforeNow ?: false
}

public fun TariffResponse_cca_agreements.projectedEndDate(): DateTime? {
    return parseDate(projected_end_date)
}

public fun TariffResponse_cca_agreements.projectedEndDateFormatted(): String {
    return if (projected_end_date != null) DateTimeFormat.forPattern("d MMM yyyy").print(projectedEndDate()) else ""
}

public fun TariffResponse_cca_agreements.deviceDescriptionsFormatted(): String {
    return device_descriptions.joinToString("\n")
}

public fun TariffResponse_cca_agreements.toAnalyticsInfo(): Map<AnalyticsDataKey, String> {
    return emptyMap()
}
