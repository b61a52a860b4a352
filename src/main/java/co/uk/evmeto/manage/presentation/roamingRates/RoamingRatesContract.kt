/*
 * Pairs the roaming rates view, which only exposes its RoamingRatesViewModel, with a presenter
 * that reads and fills that model.
 */
package co.uk.evmeto.manage.presentation.roamingRates

import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

interface RoamingRatesContract {
    interface View : BaseFragmentView {
        fun getViewModel(): RoamingRatesViewModel
    }

    interface Presenter : MvpPresenter<View> {

    }
}
