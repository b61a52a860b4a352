/*
 * Holds one required security_question string; as a data class, instances compare by value.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Reset_detailsResponse (
    val security_question: String
)
