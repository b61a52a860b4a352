/*
 * Holds the tariff screen's selected MPN and the latest account and tariff pair as LiveData,
 * posted by TariffPresenter and read back when an agreement is selected.
 */
package co.uk.evmeto.manage.presentation.tariff

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.TariffResponse

class TariffViewModel : ViewModel() {

    internal val mpn = MutableLiveData<String>()
    internal val accountAndTariff = MutableLiveData<Pair<AccountResponse, TariffResponse>>()
}
