/*
 * Gson response model holding the bundle groups and an optional safety buffer.
 */
package co.uk.evmeto.manage.net.tesco.models

data class BundlesResponse(val safety_buffer: BundlesResponse_safety_buffer? = null, val groups: Array<BundlesResponse_groups>)
