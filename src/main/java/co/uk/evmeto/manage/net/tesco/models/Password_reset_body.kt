/*
 * Groups a username with an answer string; both are required and non-null.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Password_reset_body (
    val username: String,
    val answer: String
)
