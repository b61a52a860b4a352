/*
 * One bill summary: invoice number and status, with optional amounts, dates and points count.
 */
package co.uk.evmeto.manage.net.tesco.models

data class BillSummaryResponse(
    val invoice_number: String,
    val amounts: BillSummaryResponse_amounts? = null,
    val status: String,
    val dates: BillSummaryResponse_dates? = null,
    val clubcard_points: Int? = null
)
