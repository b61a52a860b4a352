/*
 * Holds a non-null code string and an optional detail string, with detail null by default.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Inline_response_400_error (
    val code: String,
    val detail: String? = null
)
