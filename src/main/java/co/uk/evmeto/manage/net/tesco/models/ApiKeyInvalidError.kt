/*
 * Error body for an invalid API key; the nested error may be absent.
 */
package co.uk.evmeto.manage.net.tesco.models

data class ApiKeyInvalidError(
    val error: ApiKeyInvalidError_error? = null
)
