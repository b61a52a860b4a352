/*
 * Adds display helpers to Charge. period() parses both period dates into a Joda Interval with its
 * dates in order. periodFormatted() uses period() to print "d MMM yyyy - d MMM yyyy". If there is
 * no interval, it prints the one date it can find instead. amountFormatted() formats the amount as
 * UK currency. JvmName fixes the Java class name for these functions.
 */
@file:JvmName("ChargeKt")

package co.uk.evmeto.manage.net.tesco.models

import java.text.NumberFormat
import java.util.Locale

import co.uk.evmeto.manage.app.ui.parseDate

import org.joda.time.Interval
import org.joda.time.format.DateTimeFormat

fun Charge.period(): Interval? {
    if (period?.start != null && period.end != null) {
        val startDate = parseDate(period.start)
        val endDate = parseDate(period.end)

        // Interval needs its start not after its end, so order the two dates
        return if (startDate != null && endDate != null) {
            if (startDate.compareTo(endDate) < 0) {
                Interval(startDate, endDate)
            } else {
                Interval(endDate, startDate)
            }
        } else {
            null
        }
    }

    return null
}

fun Charge.periodFormatted(): String? {
    val dateFormatter = DateTimeFormat.forPattern("d MMM yyyy")

    val interval = period()
    return if (interval != null) {
        "${dateFormatter.print(interval.start)} - ${dateFormatter.print(interval.end)}"
    } else {
        // Reached when a date is missing or fails to parse. Start is tried before end.
        if (this.period?.start != null) {
            dateFormatter.print(parseDate(this.period.start))
        } else if (this.period?.end != null) {
            dateFormatter.print(parseDate(this.period.end))
        } else {
            null
        }
    }
}

fun Charge.amountFormatted(): String {
    // For example, an amount of 12.5 prints as £12.50.
    return NumberFormat.getCurrencyInstance(Locale.UK).format(amount)
}
