/*
 * Raw bill and payment date strings, parsed by parseDate.
 */
package co.uk.evmeto.manage.net.tesco.models

data class BillSummaryResponse_dates(
    val bill: String,
    val payment: String
)
