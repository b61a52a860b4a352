/*
 * One server warning, whose code maps to an enum through codeEnum.
 */
package co.uk.evmeto.manage.net.tesco.models

data class ErrorResponseWarning (
    val code: String? = null,
    val detail: String? = null
)
