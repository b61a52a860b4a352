/*
 * Feeds the roaming screen. attachView subscribes to the repository's roaming prices and to the
 * view model's search relay, then asks for the countries. Each price emission fills the view
 * model's countries and records a screen view, and typed search text reaches searchTerm only after
 * a pause.
 */
package co.uk.evmeto.manage.presentation.roaming

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.switchmap.RoamingRepository
import co.uk.evmeto.manage.net.tesco.models.Roaming_pricesResponse_countries
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.BaseFragmentView
import co.uk.evmeto.manage.presentation.base.UiThreadQueue
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

internal class RoamingPresenter(private val analyticsManager: AnalyticsTracker, private val repository: RoamingRepository,
                                uiThreadQueue: UiThreadQueue) : BasePresenter<RoamingContract.ModelProvider>(uiThreadQueue), RoamingContract.Presenter {

    override fun attachView(view: RoamingContract.ModelProvider) {
        super.attachView(view)

        val viewModel = view.viewModel

        disposables.add(repository.roamingPrices.subscribe(Consumer<Array<Roaming_pricesResponse_countries>> {
            viewModel.countries.postValue(it)
            analyticsManager.trackScreen(AnalyticsPage.MoreRoamingCharge, listOf(
                    AnalyticsDataKey.RegisteredAs)
            )
        }))
        // Posts a term only after 300 ms pass without a newer one, so fast typing produces a
        // single update for the last value.
        disposables.add(viewModel.searchTermRelay.debounce(300, TimeUnit.MILLISECONDS)
                .subscribe(Consumer<String> { viewModel.searchTerm.postValue(it) }))

        // Requested after both subscriptions are in place, so the resulting emission is observed.
        repository.getCountries()
    }

    override fun trackSearchTerm(searchTerm: String?) {
        searchTerm?.let { analyticsManager.setData(AnalyticsDataKey.CountrySearchTerm, it) }
    }

    override fun matchesSearch(country: Roaming_pricesResponse_countries, searchTerm: String?): Boolean {
        // Splits both strings on spaces and returns true if any search word appears, ignoring
        // case, inside any country word; for example "uni xyz" matches "United States" because of
        // "uni". A null term matches every country.
        return searchTerm?.split(" ")?.map { searchKeyWord ->
            country.country_name.split(" ").map { countryKeyWord -> countryKeyWord.contains(searchKeyWord, true) }
        }?.flatten()?.reduce { keyWordsMatch, matchesKeyword -> keyWordsMatch || matchesKeyword } ?: true
    }
}
