/*
 * A charge with a required description and amount, and an optional mpn and period.
 */
package co.uk.evmeto.manage.net.tesco.models

import java.math.BigDecimal

data class Charge(
    val description: String,
    val amount: BigDecimal,
    val mpn: String? = null,
    val period: Charge_period? = null
)
