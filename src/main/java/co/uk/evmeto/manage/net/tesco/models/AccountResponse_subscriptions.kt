/*
 * One subscription: number, description, master flag and optional safety buffer.
 */
package co.uk.evmeto.manage.net.tesco.models

data class AccountResponse_subscriptions(
    val mpn: String,
    val description: String,
    val master: Boolean,
    val safety_buffer: AccountResponse_safety_buffer? = null
)
