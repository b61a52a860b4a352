/*
 * Holds a charge period's optional start and end dates as raw, unparsed strings.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Charge_period(
    val start: String? = null,
    val end: String? = null
)
