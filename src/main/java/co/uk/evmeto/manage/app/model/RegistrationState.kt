/*
 * Lists each stage of a number registration and activation flow as a closed set, so a when over it
 * can cover every case without an else branch. Failure stages keep the number or uuid they failed
 * for beside an enum reason, and success carries the issued tokens.
 */
package co.uk.evmeto.manage.app.model

sealed class RegistrationState {
    object RegistrationStart : RegistrationState()
    object RegistrationHelp : RegistrationState()
    data class ActivationStart(
        val msisdn: String,
        val uuid: String
    ) : RegistrationState()

    data class RegistrationFailure(
        val reason: RegistrationFailureReason,
        val msisdn: String
    ) : RegistrationState()

    data class ActivationSuccess(
        val accessToken: String,
        val refreshToken: String,
        val tokenType: String
    ) : RegistrationState()

    data class ActivationFailure(
        val reason: ActivationFailureReason,
        val uuid: String
    ) : RegistrationState()

    enum class RegistrationFailureReason {
        NUMBER_DOES_NOT_EXIST,
        TARIFF_NOT_SUPPORTED,
        ACCOUNT_INACTIVE,
        ACCOUNT_SUSPENDED
    }

    enum class ActivationFailureReason {
        OTAC_EXPIRED,
        INVALID_OTAC,
        EXCEEDED_OTAC_ATTEMPTS,
        OTAC_ALREADY_USED
    }
}
