/*
 * Holds the Clubcard screen state so it survives configuration changes and is shared by the
 * fragment and presenter.
 */
package co.uk.evmeto.manage.presentation.clubcard

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import co.uk.evmeto.manage.app.model.ClubcardState

class ClubcardViewModel : ViewModel() {
    val state = MutableLiveData<ClubcardState>()
}
