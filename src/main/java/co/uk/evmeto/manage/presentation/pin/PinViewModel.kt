/*
 * Keeps the pin screen's current PinCreationState in LiveData, which PinPresenter sets directly or
 * posts from its relay.
 */
package co.uk.evmeto.manage.presentation.pin

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import co.uk.evmeto.manage.app.model.PinCreationState

class PinViewModel : ViewModel() {
    internal val state = MutableLiveData<PinCreationState>()
}
