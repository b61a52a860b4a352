/*
 * Pairs a uuid with an otac string; both are required and non-null.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Otac (
    val uuid: String,
    val otac: String
)
