package co.uk.evmeto.manage.presentation.roamingRates

import co.uk.evmeto.manage.presentation.base.BaseView2
import co.uk.evmeto.manage.presentation.base.MvpPresenter

interface RoamingRatesContract {
    /**
     * The view hands over its view model so the presenter can read the country name and publish
     * results.
     */
    interface View2 : BaseView2 {
        fun getViewModel(): RoamingRatesViewModel
    }

    interface Presenter : MvpPresenter<View2> {

    }
}
