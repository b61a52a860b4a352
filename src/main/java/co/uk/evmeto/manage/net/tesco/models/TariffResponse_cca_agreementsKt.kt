@file:JvmName("TariffResponse_cca_agreementsKt")

package co.uk.evmeto.manage.net.tesco.models

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.ui.parseDate
import java.text.NumberFormat
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

public fun TariffResponse_cca_agreements.costFormatted(): String {
    val numberFormat = NumberFormat.getCurrencyInstance(Locale.UK)
    // A null cost formats as zero, e.g. "£0.00", rather than failing.
    return numberFormat.format(cost ?: 0)
}

public fun TariffResponse_cca_agreements.outstandingBalanceFormatted(): String {
    val numberFormat = NumberFormat.getCurrencyInstance(Locale.UK)
    return numberFormat.format(outstanding_balance)
}

public fun TariffResponse_cca_phases.costFormatted(): String {
    val numberFormat = NumberFormat.getCurrencyInstance(Locale.UK)
    return numberFormat.format(cost)
}

public fun TariffResponse_cca_phases.lastBillDate(): DateTime? {
    return parseDate(last_bill_date)
}

public fun TariffResponse_cca_phases.lastBillDateFormatted(): String {
    val format = DateTimeFormat.forPattern("d MMM yyyy")
    // A null last_bill_date gives an empty string without attempting a parse.
    return if (last_bill_date != null) format.print(lastBillDate()) else ""
}

public fun TariffResponse_cca_phases.endDateBeforeNow(): Boolean {
    // False whenever lastBillDate() returns null, so a missing date never counts as past.
    return lastBillDate()?.isBeforeNow ?: false
}

public fun TariffResponse_cca_agreements.projectedEndDate(): DateTime? {
    return parseDate(projected_end_date)
}

public fun TariffResponse_cca_agreements.projectedEndDateFormatted(): String {
    val format = DateTimeFormat.forPattern("d MMM yyyy")
    // A null projected_end_date gives an empty string.
    return if (projected_end_date != null) format.print(projectedEndDate()) else ""
}

public fun TariffResponse_cca_agreements.deviceDescriptionsFormatted(): String {
    // One device per line. An empty array gives an empty string.
    return device_descriptions.joinToString("\n")
}

public fun TariffResponse_cca_agreements.toAnalyticsInfo(): Map<AnalyticsDataKey, String> {
    // Agreements contribute no analytics fields. Callers always receive an empty map.
    return emptyMap()
}
