/*
 * Wraps an optional Inline_response_403_1_error, and the error field defaults to null when it is
 * omitted.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Inline_response_403_1 (
    val error: Inline_response_403_1_error? = null
)
