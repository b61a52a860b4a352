/*
 * Lists the states of a PIN creation flow as a sealed hierarchy, so a when over them can be
 * exhaustive. Data classes compare by value; the plain classes compare by identity, so two new
 * instances are never equal.
 */
package co.uk.evmeto.manage.app.model

import co.uk.evmeto.manage.net.tesco.models.ErrorCodeEnum

sealed class PinCreationState {
    /**
     * Carried by LoginFailure to say why a login failed.
     */
    enum class ErrorType {
        BadUsernameOrPassword,
        ServerError,
        BadRequest,
        UnknownError,
        AccountInactive
    }

    class Loading : PinCreationState()

    class Start : PinCreationState()

    class ForgotPin : PinCreationState()

    data class ForgotPassword(
        val challenge: String,
        val error: ErrorCodeEnum? = null
    ) : PinCreationState()

    data class Login(
        val forgotPin: Boolean = false,
        val resetPassword: Boolean = false,
        val incorrectCredentials: Boolean = false
    ) : PinCreationState()

    data class LoginFailure(
        val errorType: ErrorType,
        val forgotPin: Boolean = false
    ) : PinCreationState()

    /**
     * Unlike PinConfirm, this is a plain class, so equal uuids do not make two instances equal.
     */
    class PinEntry(
        val uuid: String? = null
    ) : PinCreationState()

    data class PinConfirm(
        val pin: String,
        val uuid: String
    ) : PinCreationState()

    data class PinConfirmFailed(
        val pin: String,
        val uuid: String
    ) : PinCreationState()

    class PinCreateFailure : PinCreationState()

    class PinCreateSuccess : PinCreationState()
}
