/*
 * Runs phone-number activation and keeps the session tokens fresh. startActivation requests a
 * one-time code for a number and publishes ActivationStart, carrying that number and the uuid the
 * server returns. login then sends that uuid with the code and publishes ActivationSuccess with
 * the tokens. Both go through the inherited fetch with registrationStateRelay, a BehaviorRelay
 * that hands its latest state to each new subscriber, and a private handler that turns known error
 * codes into failure states. refreshSession stands apart: it rotates the tokens held in
 * authRepository and signs out when the refresh is refused with 401 or 403.
 */
package co.uk.evmeto.manage.app.switchmap

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsInfo
import co.uk.evmeto.manage.app.model.NetworkInfo
import co.uk.evmeto.manage.app.model.RegistrationState
import co.uk.evmeto.manage.app.ui.encodeBase64
import co.uk.evmeto.manage.net.tesco.apis.AuthenticationApi
import co.uk.evmeto.manage.net.tesco.models.ErrorCodeEnum
import co.uk.evmeto.manage.net.tesco.models.ErrorResponseError
import co.uk.evmeto.manage.net.tesco.models.Mpn
import co.uk.evmeto.manage.net.tesco.models.Otac
import co.uk.evmeto.manage.net.tesco.models.OtacResponse
import co.uk.evmeto.manage.net.tesco.models.TokenResponse
import co.uk.evmeto.manage.net.tesco.models.codeEnum
import app.log.Logger
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * Publishes the registration and activation states through [registrationStateRelay].
 */
class RegistrationViewModel(
    val networkInfo: NetworkInfo,
    val authenticationApi: AuthenticationApi,
    private val authRepository: AuthRepository,
    private val analyticsInfo: AnalyticsInfo
) : Repository() {

    companion object {
        /**
         * No-op callbacks that ignore the state given to them.
         */
        private val RegistrationStateSink: (RegistrationState) -> Unit = {}
        private val ActivationStateSink: (RegistrationState) -> Unit = {}
        /**
         * Curried so each call captures its own mpn: for mpn m and a response with uuid u it
         * yields ActivationStart(m, u).
         */
        private val ActivationStartMapper = { mpn: String ->
            Function { response: OtacResponse -> RegistrationState.ActivationStart(mpn, response.uuid) }
        }
        /**
         * Copies the access token, refresh token and token type into ActivationSuccess; nothing
         * here writes them to authRepository.
         */
        private val ActivationSuccessMapper =
            Function { response: TokenResponse ->
                RegistrationState.ActivationSuccess(
                    response.access_token,
                    response.refresh_token,
                    response.token_type
                )
            }
    }

    val registrationStateRelay: BehaviorRelay<RegistrationState> = BehaviorRelay.create()

    /**
     * Asks for an activation code for the number; the server sends it by SMS.
     */
    fun startActivation(mpn: String) {
        // The error handler is bound to this mpn, so a failure state names the number that was
        // submitted.
        fetch(authenticationApi.authV1OtacPost(networkInfo.clientAppVersion, networkInfo.apiKey, networkInfo.clientOsVersion,
                networkInfo.clientOsName, networkInfo.clientId, networkInfo.deviceType, Mpn(mpn))
                .map(ActivationStartMapper(mpn)),
                registrationStateRelay, RegistrationStateSink, RegistrationErrorHandler(mpn))
    }

    /**
     * Exchanges the activation code for the session's tokens.
     */
    fun login(uuid: String, otac: String) {
        // The literal "otac" and the client secret go with the uuid and code;
        // ActivationErrorHandler keeps the uuid so a failure state carries the same one.
        fetch(authenticationApi.authV1TokenPost(networkInfo.clientAppVersion, networkInfo.apiKey, networkInfo.clientOsVersion,
                networkInfo.clientOsName, networkInfo.clientId, "otac", networkInfo.clientSecret, networkInfo.deviceType, Otac(uuid, otac))
                .map(ActivationSuccessMapper),
                registrationStateRelay, ActivationStateSink, ActivationErrorHandler(uuid))
    }

    /**
     * Clears the access token and requests new tokens with the stored refresh token.
     * Returns true only if the refresh completed before this method returns.
     */
    @Synchronized
    fun refreshSession(): Boolean {
        // Cleared before anything else, so no stale access token remains during the refresh; if
        // the refresh fails or there is no refresh token, it stays null.
        authRepository.accessToken = null

        val refreshToken = authRepository.refreshToken
        // Without a refresh token nothing is sent and the method returns false.
        if (refreshToken != null) {
            // Basic auth value: apiKey and clientSecret joined by a colon, then Base64 encoded.
            val encodedCredentials =
                "${networkInfo.apiKey}:${networkInfo.clientSecret}".encodeBase64()

            // Set only in the success callback and read after subscribe returns.
            var sessionRefreshCompleted = false

            // Paired with endLongRunningOp in both the success and the error callback, so each
            // outcome closes the operation once.
            beginLongRunningOp()
            // Trampoline schedulers run the subscription and callbacks on the calling thread. If
            // the Single emits synchronously, the callbacks therefore finish before subscribe
            // returns; a source that emits later leaves the result false here.
            authenticationApi
                .authV1RefreshPut(
                    clientAppVersion = networkInfo.clientAppVersion,
                    apiKey = networkInfo.apiKey,
                    clientOsVersion = networkInfo.clientOsVersion,
                    clientOsName = networkInfo.clientOsName,
                    clientId = networkInfo.clientId,
                    authorization = "Basic $encodedCredentials",
                    deviceType = networkInfo.deviceType,
                    grantType = "refresh_token",
                    refreshToken = refreshToken
                )
                .observeOn(Schedulers.trampoline())
                .subscribeOn(Schedulers.trampoline())
                .subscribe({ response ->
                    sessionRefreshCompleted = true

                    // Both tokens are replaced from the response, after the completion flag is
                    // set.
                    authRepository.refreshToken = response.refresh_token
                    authRepository.accessToken = response.access_token
                    endLongRunningOp()
                }, { t ->
                    when (t) {
                        is HttpException -> when (t.code()) {
                            // A 401 or 403 signs the user out. Any other HTTP code or exception is
                            // only logged, leaving the refresh token unchanged and the access
                            // token null.
                            401, 403 -> authRepository.signOut()
                            else -> Logger.error(t)
                        }
                        else -> Logger.error(t)
                    }

                    endLongRunningOp()
                })

            // Reads false if the source has not emitted yet, even though the success callback may
            // later store new tokens.
            return sessionRefreshCompleted
        }

        return false
    }

    /**
     * Maps four account-level codes to RegistrationFailureReason and publishes RegistrationFailure
     * with the number, returning true. For example, NUMBER_DOES_NOT_EXIST for mpn m publishes
     * RegistrationFailure(NUMBER_DOES_NOT_EXIST, m). Any other code or a null error publishes
     * nothing and returns false.
     */
    private inner class RegistrationErrorHandler(private val mpn: String) : (Any?, ErrorResponseError?) -> Boolean {
        override fun invoke(code: Any?, error: ErrorResponseError?): Boolean {
            // The raw code goes to analytics even when it is not one of the mapped ones.
            error?.code?.let { analyticsInfo.putValue(AnalyticsDataKey.ErrorCode, it) }
            val failureReason = when (error?.codeEnum) {
                ErrorCodeEnum.ACCOUNT_SUSPENDED -> RegistrationState.RegistrationFailureReason.ACCOUNT_SUSPENDED
                ErrorCodeEnum.ACCOUNT_INACTIVE -> RegistrationState.RegistrationFailureReason.ACCOUNT_INACTIVE
                ErrorCodeEnum.TARIFF_NOT_SUPPORTED -> RegistrationState.RegistrationFailureReason.TARIFF_NOT_SUPPORTED
                ErrorCodeEnum.NUMBER_DOES_NOT_EXIST -> RegistrationState.RegistrationFailureReason.NUMBER_DOES_NOT_EXIST
                else -> null
            }
            return if (failureReason != null) {
                registrationStateRelay.accept(RegistrationState.RegistrationFailure(
                        failureReason,
                        mpn
                ))

                true
            } else {
                false
            }
        }
    }

    /**
     * Maps four OTAC codes to ActivationFailureReason, and ActivationFailure carries the uuid from
     * the request. Unmapped codes or a null error return false without publishing.
     */
    private inner class ActivationErrorHandler(private val uuid: String) : (Any?, ErrorResponseError?) -> Boolean {
        override fun invoke(code: Any?, error: ErrorResponseError?): Boolean {
            error?.code?.let { analyticsInfo.putValue(AnalyticsDataKey.ErrorCode, it) }

            val failureReason = when (error?.codeEnum) {
                ErrorCodeEnum.OTAC_EXPIRED -> RegistrationState.ActivationFailureReason.OTAC_EXPIRED
                ErrorCodeEnum.OTAC_ALREADY_USED -> RegistrationState.ActivationFailureReason.OTAC_ALREADY_USED
                ErrorCodeEnum.EXCEEDED_OTAC_ATTEMPTS -> RegistrationState.ActivationFailureReason.EXCEEDED_OTAC_ATTEMPTS
                ErrorCodeEnum.INVALID_OTAC -> RegistrationState.ActivationFailureReason.INVALID_OTAC
                else -> null
            }

            // The BehaviorRelay keeps this failure as its current value until the next state
            // replaces it, so late subscribers still receive it.
            return if (failureReason != null) {
                registrationStateRelay.accept(RegistrationState.ActivationFailure(
                        failureReason,
                        uuid
                ))
                true
            } else {
                false
            }
        }
    }

}
