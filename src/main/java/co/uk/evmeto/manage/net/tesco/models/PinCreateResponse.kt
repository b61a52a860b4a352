/*
 * Holds a single optional message string, which defaults to null when it is not supplied.
 */
package co.uk.evmeto.manage.net.tesco.models

data class PinCreateResponse (
    val message: String? = null
)
