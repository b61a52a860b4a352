/*
 * Holds one required mpn string; as a data class, instances compare by value.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Mpn (
    val mpn: String
)
