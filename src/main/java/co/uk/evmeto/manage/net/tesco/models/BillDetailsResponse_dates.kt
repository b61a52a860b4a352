/*
 * Raw bill and payment date strings, plus an optional billing period.
 */
package co.uk.evmeto.manage.net.tesco.models

data class BillDetailsResponse_dates(
  val bill: String,
  val payment: String,
  val period: BillDetailsResponse_dates_period? = null
)
