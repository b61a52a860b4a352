/*
 * Defines the roaming MVP contract: the view supplies a non-null RoamingViewModel, and the
 * presenter records search terms and decides whether a country matches a search.
 */
package co.uk.evmeto.manage.presentation.roaming

import co.uk.evmeto.manage.net.tesco.models.Roaming_pricesResponse_countries
import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.MvpPresenter

interface RoamingContract {
    interface ModelProvider : BaseFragmentView {
        val viewModel: RoamingViewModel
    }

    interface Presenter : MvpPresenter<ModelProvider> {
        fun trackSearchTerm(searchTerm: String?)
        fun matchesSearch(country: Roaming_pricesResponse_countries, searchTerm: String?) : Boolean
    }
}
