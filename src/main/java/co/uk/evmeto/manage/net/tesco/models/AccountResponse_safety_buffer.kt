/*
 * Safety buffer status string, with an optional monetary amount.
 */
package co.uk.evmeto.manage.net.tesco.models

import java.math.BigDecimal

data class AccountResponse_safety_buffer(
    val status: String,
    val amount: BigDecimal? = null
)
