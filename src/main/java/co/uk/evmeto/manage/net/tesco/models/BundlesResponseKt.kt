/*
 * Extension helpers that pick groups and bundles out of a parsed bundles response and turn their
 * BigDecimal amounts into UK currency text and headings. Formatting uses the UK currency instance,
 * so a null amount or price shows as "£0.00" rather than failing.
 */
@file:JvmName("BundlesResponseKt")

package co.uk.evmeto.manage.net.tesco.models

import android.content.Context
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_groups.TypeEnum.*
import java.text.NumberFormat
import java.util.Locale
import uk.co.evmeto.android.R

/**
 * Always holds exactly four keys; a type with no group maps to null, and ONE_OFF_MINUTE groups are
 * left out entirely.
 */
fun BundlesResponse.visible(): Map<BundlesResponse_groups.TypeEnum, BundlesResponse_groups?> = mapOf(
    FAMILY_PERKS to groupOfType(FAMILY_PERKS),
    MONTHLY to groupOfType(MONTHLY),
    ONE_OFF to groupOfType(ONE_OFF),
    SAFETY_BUFFER to groupOfType(SAFETY_BUFFER)
)

/**
 * Returns the first group whose type matches, or null when none does.
 */
fun BundlesResponse.groupOfType(type: BundlesResponse_groups.TypeEnum) = this.groups.find { it.type == type }

/**
 * The first bundle flagged current, or null if the group has none.
 */
fun BundlesResponse_groups.current() = bundles.find { it.current }

fun BundlesResponse_allowance.amountFormatted() = NumberFormat.getCurrencyInstance(Locale.UK).format(amount)

fun BundlesResponse.toAnalyticsInfo(): Map<AnalyticsDataKey, String> = mapOf()

/**
 * For example, a price of 12.5 gives "£12.50".
 */
fun BundlesResponse_bundles.priceFormatted(): String = NumberFormat.getCurrencyInstance(Locale.UK).format(price ?: 0)

fun BundlesResponse_safety_buffer_temporary.amountFormatted(): String = NumberFormat.getCurrencyInstance(Locale.UK).format(amount ?: 0)

fun BundlesResponse_safety_buffer_long_term.amountFormatted(): String = NumberFormat.getCurrencyInstance(Locale.UK).format(amount ?: 0)

/**
 * signum() treats 0 and 0.00 alike as zero, while a null amount takes the else branch and shows
 * "£0.00".
 */
fun BundlesResponse_safety_buffer_long_term.toHeading(context: Context) =
    if (amount != null && amount.signum() == 0) {
        context.getString(R.string.safety_buffer_zero_bill_cap)
    } else {
        context.getString(R.string.current_safety_buffer, amountFormatted())
    }

/**
 * True when exactly one side is null; both null counts as no temporary buffer.
 */
fun BundlesResponse_safety_buffer.hasTemporary(): Boolean = (temporary?.amount != long_term?.amount)
