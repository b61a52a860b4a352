/*
 * Extra charges and additional payments as exact BigDecimal amounts.
 */
package co.uk.evmeto.manage.net.tesco.models

import java.math.BigDecimal

data class AllowancesResponse_charges(
        val extra_charges: BigDecimal,
        val additional_payments: BigDecimal
)
