/*
 * Same shape as the other error types: a code string plus optional detail.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Inline_response_403_2_error (
    val code: String,

    val detail: String? = null
)
