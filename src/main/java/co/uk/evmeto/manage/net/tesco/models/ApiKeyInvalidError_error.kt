/*
 * Error code with an optional detail message.
 */
package co.uk.evmeto.manage.net.tesco.models

data class ApiKeyInvalidError_error(
    val code: String,
    val detail: String? = null
)
