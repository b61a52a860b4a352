/*
 * Holds the selected country name and its roaming prices, shared between the roaming rates
 * fragment and presenter.
 */
package co.uk.evmeto.manage.presentation.roamingRates

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import co.uk.evmeto.manage.net.tesco.models.Roaming_pricesResponse_countries

class RoamingRatesViewModel : ViewModel() {
    internal val countryName = MutableLiveData<String>()
    internal val countries = MutableLiveData<Roaming_pricesResponse_countries>()
}
