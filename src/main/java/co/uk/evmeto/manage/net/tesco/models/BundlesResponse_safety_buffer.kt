/*
 * Pairs optional temporary and long-term safety-buffer details, either of which may be null.
 */
package co.uk.evmeto.manage.net.tesco.models

data class BundlesResponse_safety_buffer(
    val temporary: BundlesResponse_safety_buffer_temporary? = null,
    val long_term: BundlesResponse_safety_buffer_long_term? = null
)
