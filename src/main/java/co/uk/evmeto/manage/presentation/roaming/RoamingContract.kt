package co.uk.evmeto.manage.presentation.roaming

import co.uk.evmeto.manage.net.tesco.models.Roaming_pricesResponse_countries
import co.uk.evmeto.manage.presentation.base.BaseView2
import co.uk.evmeto.manage.presentation.base.MvpPresenter

interface RoamingContract {
    interface ModelProvider : BaseView2 {
        val viewModel: RoamingViewModel
    }

    interface Presenter : MvpPresenter<ModelProvider> {
        fun trackSearchTerm(searchTerm: String?)
        /**
         * A null search term matches every country.
         */
        fun matchesSearch(country: Roaming_pricesResponse_countries, searchTerm: String?) : Boolean
    }
}
