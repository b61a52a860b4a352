package co.uk.evmeto.manage.net.tesco.models

/**
 * Represents anything that has gone wrong with the request.
 *
 */
data class Inline_response_400_1 (
    val error: Inline_response_400_1_error? = null
)
