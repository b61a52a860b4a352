/*
 * Pairs a required code string with a detail string that defaults to null.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Inline_response_404_error (
    val code: String,
    val detail: String? = null
)
