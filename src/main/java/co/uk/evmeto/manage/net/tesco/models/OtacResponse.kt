/*
 * Response that carries only a uuid string.
 */
package co.uk.evmeto.manage.net.tesco.models

data class OtacResponse (
    val uuid: String
)
