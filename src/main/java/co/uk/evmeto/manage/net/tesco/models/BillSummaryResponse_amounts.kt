/*
 * Total and outstanding amounts of a bill summary, held as BigDecimal.
 */
package co.uk.evmeto.manage.net.tesco.models

import java.math.BigDecimal

data class BillSummaryResponse_amounts(
    val total: BigDecimal,
    val outstanding: BigDecimal
)
