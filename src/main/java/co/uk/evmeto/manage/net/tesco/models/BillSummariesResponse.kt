/*
 * Wraps an optional array of bill summaries, which defaults to null.
 */
package co.uk.evmeto.manage.net.tesco.models

data class BillSummariesResponse(
    val bills: Array<BillSummaryResponse>? = null
)
