/*
 * Carries a required code string and an optional detail that is null by default.
 */
package co.uk.evmeto.manage.net.tesco.models

data class MaintenanceError_error (
    val code: String,
    val detail: String? = null
)
