/*
 * Helper extensions over the account models, for display and analytics. Number lists and formatted
 * numbers come straight from the subscriptions. Safety-buffer amounts are formatted as UK currency
 * for headings, or symbol-free for analytics. Account-level analytics record clubcard presence and
 * whether any subscription is master.
 */
@file:JvmName("AccountResponseKt")

package co.uk.evmeto.manage.net.tesco.models

import android.content.Context
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import uk.co.evmeto.android.R

fun AccountResponse.numbers(): List<String> =
    subscriptions.map { it.mpn }

fun AccountResponse.numbersFormatted(): List<String> =
    subscriptions.map { it.mpnFormatted() }

fun AccountResponse_subscriptions.mpnFormatted(): String {
    // Only 11-character numbers are split after the fifth character, for example "abcdefghijk"
    // becomes "abcde fghijk"; other lengths pass through unchanged.
    return if (this.mpn.length == 11) {
        "${mpn.substring(0..4)} ${mpn.substring(5..10)}"
    } else {
        this.mpn
    }
}

fun String.mpnFormatted(): String {
    return if (this.length == 11) {
        "${substring(0..4)} ${substring(5..10)}"
    } else {
        this
    }
}

/**
 * A null amount is formatted as zero, so 5 gives "£5.00" and null gives "£0.00".
 */
fun AccountResponse_safety_buffer.formattedAmount(): String =
    NumberFormat.getCurrencyInstance(Locale.UK).format(
        amount ?: BigDecimal.ZERO
    )

/**
 * Only a non-null zero amount picks the zero-bill-cap text; a null amount takes the other branch
 * and shows "£0.00".
 */
fun AccountResponse_safety_buffer.toHeading(context: Context): String =
    if (amount != null && amount.signum() == 0) {
        context.getString(R.string.safety_buffer_zero_bill_cap)
    } else {
        context.getString(R.string.current_safety_buffer, formattedAmount())
    }

// Amount in the default locale's currency format, with the currency symbol stripped
fun AccountResponse_safety_buffer.analyticsFormattedAmount(): String =
    (NumberFormat.getCurrencyInstance() as DecimalFormat).run {
        // The getter returns a copy, so the edited symbols must be set back or the symbol stays.
        decimalFormatSymbols.apply {
            currencySymbol = ""
        }.also { formatSymbols ->
            decimalFormatSymbols = formatSymbols
        }

        // Trim removes spacing left where the symbol was.
        format(
            amount ?: BigDecimal.ZERO
        ).trim()
    }

fun AccountResponse.toAnalyticsInfo(): Map<AnalyticsDataKey, String> =
    mapOf(
        analyticPair(AnalyticsDataKey.HasClubcard) {
            clubcard != null
        },
        analyticPair(AnalyticsDataKey.RegisteredAs) {
            // An empty subscription list yields "child".
            if (subscriptions.any { it.master }) "master" else "child"
        }
    )
