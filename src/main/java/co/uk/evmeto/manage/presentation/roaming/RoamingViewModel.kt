/*
 * Holds the roaming screen state shared by the fragment and RoamingPresenter.
 */
package co.uk.evmeto.manage.presentation.roaming

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import co.uk.evmeto.manage.net.tesco.models.Roaming_pricesResponse_countries
import com.jakewharton.rxrelay2.BehaviorRelay

/**
 * Stores state for the roaming screen
 */
class RoamingViewModel : ViewModel() {

    /**
     * Raw search input; as a BehaviorRelay it replays the latest term to each new subscriber.
     */
    val searchTermRelay: BehaviorRelay<String> = BehaviorRelay.create()

    /**
     * The debounced term, posted by the presenter.
     */
    val searchTerm = MutableLiveData<String>()

    val countries = MutableLiveData<Array<Roaming_pricesResponse_countries>>()

}
