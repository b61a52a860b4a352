/*
 * Wraps an optional Inline_response_400_error, and error defaults to null when it is not given.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Inline_response_400 (
    val error: Inline_response_400_error? = null
)
