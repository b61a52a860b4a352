/*
 * App info giving the minimum supported version and optional maintenance-mode status.
 */
package co.uk.evmeto.manage.net.tesco.models

data class InfoResponse (
    val minimum_supported_version: String,
    val maintenance_mode: InfoResponse_maintenance_mode? = null
)
