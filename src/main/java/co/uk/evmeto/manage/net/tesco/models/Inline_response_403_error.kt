/*
 * Holds a required code string and an optional detail that defaults to null.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Inline_response_403_error (
    val code: String,
    val detail: String? = null
)
