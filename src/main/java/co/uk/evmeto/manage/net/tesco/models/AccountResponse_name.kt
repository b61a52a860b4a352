/*
 * Customer name, with required first and last parts and an optional title.
 */
package co.uk.evmeto.manage.net.tesco.models

data class AccountResponse_name(
    val first_name: String,
    val last_name: String,
    val title: String? = null
)
