/*
 * Carries a required error code string and an optional detail message.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Inline_response_403_1_error (
    val code: String,

    val detail: String? = null
)
