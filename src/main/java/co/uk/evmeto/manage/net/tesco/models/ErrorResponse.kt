/*
 * Wraps a server error and maps raw error and warning codes to enums.
 */
package co.uk.evmeto.manage.net.tesco.models

import app.log.Logger

data class ErrorResponse (
    val error: ErrorResponseError
)

val ErrorResponseError.codeEnum: ErrorCodeEnum get() = try {
    /**
     * Lookup is case-insensitive through upper-casing, and a null code looks up "unknown" instead.
     */
    ErrorCodeEnum.valueOf(code?.toUpperCase() ?: "unknown")
} catch (e:Throwable) {
    Logger.warn("server returned unknown error code: ${code}")
    ErrorCodeEnum.UNKNOWN
}

val ErrorResponseWarning.codeEnum: WarningCodeEnum get() = try {
    WarningCodeEnum.valueOf(code?.toUpperCase() ?: "unknown")
} catch (e:Throwable) {
    Logger.warn("server returned unknown warning code: ${code}")
    WarningCodeEnum.UNKNOWN
}
