/*
 * Holds main screen UI state as LiveData that outlives configuration changes; every field starts
 * out null until a value is set.
 */
package co.uk.evmeto.manage.presentation.main

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import co.uk.evmeto.manage.app.model.AccountChooserState

class MainViewModel : ViewModel() {
    val billTabVisible = MutableLiveData<Boolean>()
    val refreshing = MutableLiveData<Boolean>()
    val accountChooserState = MutableLiveData<AccountChooserState>()
    val networkUnavailable = MutableLiveData<Boolean>()
}
