/*
 * Wraps an optional error that may also carry an array of warnings.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Inline_response_403_5 (
    val error: Inline_response_403_5_error? = null
)
