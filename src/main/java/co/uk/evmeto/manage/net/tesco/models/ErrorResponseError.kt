/*
 * Server error body with an optional code, detail text and attached warnings.
 */
package co.uk.evmeto.manage.net.tesco.models

data class ErrorResponseError (
    val code: String? = null,
    val detail: String? = null,
    val warnings: List<ErrorResponseWarning>? = null
)
