/*
 * Describes the Clubcard screen: still loading, a masked card, or no card.
 */
package co.uk.evmeto.manage.app.model

sealed class ClubcardState {
    class Loading : ClubcardState()
    class HasCard(val maskedClubcardNumber: String, val isMaster: Boolean) : ClubcardState()
    class NoCard(val isMaster: Boolean) : ClubcardState()
}
