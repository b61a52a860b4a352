/*
 * Wraps an optional error whose code is limited to fixed enum values.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Inline_response_403_3 (
    val error: Inline_response_403_3_error? = null
)
