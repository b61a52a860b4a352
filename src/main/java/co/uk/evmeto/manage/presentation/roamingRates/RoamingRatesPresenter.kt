/*
 * Feeds the roaming rates view model with the repository's entry for the view's country and
 * records a screen-view analytics event when the view attaches.
 */
package co.uk.evmeto.manage.presentation.roamingRates

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage
import co.uk.evmeto.manage.app.switchmap.RoamingRepository
import co.uk.evmeto.manage.presentation.base.BasePresenter
import co.uk.evmeto.manage.presentation.base.UiThreadQueue

class RoamingRatesPresenter(
    private val analyticsManager: AnalyticsTracker,
    private val repository: RoamingRepository,
    uiThreadQueue: UiThreadQueue
) : BasePresenter<RoamingRatesContract.View>(uiThreadQueue), RoamingRatesContract.Presenter {

    override fun attachView(view: RoamingRatesContract.View) {
        super.attachView(view)
        val viewModel = view.getViewModel()
        // Relies on the fragment having set the country name first; a null value throws here.
        val countryName = viewModel.countryName.value!!

        // Each emitted list is narrowed to this country, equal results are skipped, and the first
        // match, or null when none, is posted with postValue, which works from any thread.
        disposables.add(repository.roamingPrices.map { arr ->
                arr.filter { it.country_name == countryName }
            }
            .distinctUntilChanged()
            .subscribe { viewModel.countries.postValue(it.firstOrNull()) })

        // The name is stored before trackScreen so the CountryName key it lists has a value.
        analyticsManager.setData(AnalyticsDataKey.CountryName, countryName)
        analyticsManager.trackScreen(
            AnalyticsPage.RoamingChargesCountry,
            listOf(
                AnalyticsDataKey.CountryName,
                AnalyticsDataKey.CountrySearchTerm,
                AnalyticsDataKey.RegisteredAs
            )
        )
    }
}
