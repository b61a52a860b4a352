package co.uk.evmeto.manage.net.tesco.models

/**
 * A body without an error key leaves error null, so callers must check for it.
 */
data class Inline_response_403_4 (
    val error: Inline_response_403_4_error? = null
)
