package co.uk.evmeto.manage.presentation.registration

import android.arch.lifecycle.m
import android.arch.lifecycle.r
import co.uk.evmeto.manage.app.model.RegistrationState

/**
 * View model for registration/activation, holds the current registration state
 */
class RegistrationViewModel() : r() {
    /**
     * The presenter fills this from the registration repository's state relay.
     */
    val registrationState = m<RegistrationState>()
}
