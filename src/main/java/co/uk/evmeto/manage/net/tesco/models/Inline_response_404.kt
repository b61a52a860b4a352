/*
 * Wraps an optional Inline_response_404_error, which defaults to null when not supplied.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Inline_response_404 (
    val error: Inline_response_404_error? = null
)
