/*
 * Models a titled charge total with its itemised charges.
 */
package co.uk.evmeto.manage.net.tesco.models

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

data class Charges (
    val title: String,
    val amount: BigDecimal,
    val items: Array<Charge>
)

/**
 * Locale.UK currency format renders 12.5 as £12.50 whatever the device locale.
 */
fun Charges.amountFormatted(): String = NumberFormat.getCurrencyInstance(Locale.UK).format(amount)
