/*
 * Account payload holding an optional name, clubcard, and subscription array.
 */
package co.uk.evmeto.manage.net.tesco.models

data class AccountResponse(
    val name: AccountResponse_name? = null,
    val clubcard: String? = null,
    val subscriptions: Array<AccountResponse_subscriptions>
)
