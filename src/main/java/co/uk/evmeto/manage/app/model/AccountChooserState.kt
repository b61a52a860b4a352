/*
 * Says whether the account chooser is shown and, when it is, which account and number it is
 * showing.
 */
package co.uk.evmeto.manage.app.model

import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.AccountResponse_subscriptions

sealed class AccountChooserState {
    class AccountChooserHidden : AccountChooserState()
    data class AccountChooserVisible(val account: AccountResponse, val selectedMpn: String?) : AccountChooserState() {
        /**
         * Computed once on first use; it is null when selectedMpn is null or matches no
         * subscription, and the first match wins if numbers repeat.
         */
        val selectedAccount: AccountResponse_subscriptions? by lazy { account.subscriptions.firstOrNull { it.mpn == selectedMpn } }
        /**
         * Keeps subscription order and any duplicates.
         */
        val numbers: List<String> by lazy { account.subscriptions.map { it.mpn } }
    }
}
