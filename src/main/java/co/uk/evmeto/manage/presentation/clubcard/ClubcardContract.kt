/*
 * Declares the Clubcard screen's two sides: a view that exposes its state holder and an SMS
 * action, and a presenter that handles adding or changing a card.
 */
package co.uk.evmeto.manage.presentation.clubcard

import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

interface ClubcardContract {
    interface View : BaseFragmentView {
        val viewModel: ClubcardViewModel

        fun openSms()
    }

    interface Presenter : MvpPresenter<View> {
        fun addCard()

        fun changeCard(maskedClubcardNumber: String)
    }
}
