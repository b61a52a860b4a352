package co.uk.evmeto.manage.presentation.registration

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import co.uk.evmeto.manage.app.model.RegistrationState

/**
 * View model for registration/activation, holds the current registration state
 */
class RegistrationViewModel() : ViewModel() {
    /**
     * The presenter fills this from the registration repository's state relay.
     */
    val registrationState = MutableLiveData<RegistrationState>()
}
