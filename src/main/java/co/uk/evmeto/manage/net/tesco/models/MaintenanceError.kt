/*
 * Holds an optional MaintenanceError_error, which defaults to null when not supplied.
 */
package co.uk.evmeto.manage.net.tesco.models

data class MaintenanceError (
    val error: MaintenanceError_error? = null
)
