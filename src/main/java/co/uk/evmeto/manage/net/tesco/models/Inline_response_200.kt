package co.uk.evmeto.manage.net.tesco.models

/**
 * uuid is required and has no default value.
 */
data class Inline_response_200 (
    val uuid: String
)
