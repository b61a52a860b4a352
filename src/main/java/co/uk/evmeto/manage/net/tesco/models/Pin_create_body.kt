/*
 * Pairs a uuid with a pin string; both are required and non-null.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Pin_create_body (
    val uuid: String,
    val pin: String
)
