/*
 * Wraps an unauthorized-response body whose error object may be absent.
 */
package co.uk.evmeto.manage.net.tesco.models

data class UnauthorizedError(val error: UnauthorizedError_error? = null)
