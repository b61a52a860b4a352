/*
 * Holds a required, non-null code string and an optional detail string that defaults to null.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Inline_response_400_1_error (
    val code: String,
    val detail: String? = null
)
