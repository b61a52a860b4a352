/*
 * End date and data-correct time, both kept as unparsed strings.
 */
package co.uk.evmeto.manage.net.tesco.models

data class AllowancesResponse_dates(
        val end_date: String,
        val info_correct_as: String
)
