/*
 * Pairs a non-null code string with a detail string that may be null and defaults to null.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Inline_response_400_2_error (
    val code: String,
    val detail: String? = null
)
