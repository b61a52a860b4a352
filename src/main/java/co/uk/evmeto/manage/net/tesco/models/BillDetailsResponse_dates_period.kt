/*
 * Raw start and end strings of a billing period, ordered by period().
 */
package co.uk.evmeto.manage.net.tesco.models

data class BillDetailsResponse_dates_period(
  val start: String,
  val end: String
)
