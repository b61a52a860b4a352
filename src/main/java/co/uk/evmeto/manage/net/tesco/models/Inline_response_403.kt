package co.uk.evmeto.manage.net.tesco.models

/**
 * Represents anything that has gone wrong with the request.
 *
 */
data class Inline_response_403 (
    val error: Inline_response_403_error? = null
)
