/*
 * Formats a charges object's extra charges and additional payments as UK currency text, so 12.5
 * prints as £12.50.
 */
package co.uk.evmeto.manage.net.tesco.models

import java.text.NumberFormat
import java.util.Locale

fun AllowancesResponse_charges.extraChargesFormatted(): String {
	return NumberFormat.getCurrencyInstance(Locale.UK).format(extra_charges)
}

fun AllowancesResponse_charges.additionalPaymentsFormatted(): String {
	return NumberFormat.getCurrencyInstance(Locale.UK).format(additional_payments)

}
