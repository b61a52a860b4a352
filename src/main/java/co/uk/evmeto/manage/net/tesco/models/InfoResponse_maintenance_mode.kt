/*
 * Maintenance-mode status flag with an optional accompanying message.
 */
package co.uk.evmeto.manage.net.tesco.models

data class InfoResponse_maintenance_mode (
    val active: Boolean,
    val message: String? = null
)
