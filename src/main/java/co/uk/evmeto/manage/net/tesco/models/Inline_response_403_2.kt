/*
 * Wraps an optional error object, left null when no error is present.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Inline_response_403_2 (
    val error: Inline_response_403_2_error? = null
)
