/*
 * Drives the PIN flow by turning API results and error bodies into PinCreationState values pushed
 * to pinCreationRelay. That relay is a PublishRelay, which replays nothing, so an observer must
 * subscribe before a call completes to see its state. Mappers in the companion turn response
 * models into states. The inner handler classes inspect an ErrorResponseError, record its code in
 * analytics and publish a matching failure state. clearValidatePin returns its Single for the
 * caller to subscribe, whereas submitPasswordReset hands the request to the inherited fetch with
 * callbacks.
 */
package co.uk.evmeto.manage.app.switchmap

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsInfo
import co.uk.evmeto.manage.app.model.NetworkInfo
import co.uk.evmeto.manage.app.model.PinCreationState
import co.uk.evmeto.manage.net.tesco.apis.AuthenticationApi
import co.uk.evmeto.manage.net.tesco.models.ErrorCodeEnum
import co.uk.evmeto.manage.net.tesco.models.ErrorResponseError
import co.uk.evmeto.manage.net.tesco.models.PinCreateResponse
import co.uk.evmeto.manage.net.tesco.models.PinDeleteResponse
import co.uk.evmeto.manage.net.tesco.models.PinStatusResponse
import co.uk.evmeto.manage.net.tesco.models.Reset_detailsResponse
import co.uk.evmeto.manage.net.tesco.models.UserResponse
import co.uk.evmeto.manage.net.tesco.models.codeEnum
import co.uk.evmeto.manage.net.tesco.models.Validate_username_password_body
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import io.reactivex.functions.Function

/**
 * Publishes the pin creation states through [pinCreationRelay].
 */
class PinCreationViewModel(
    val networkInfo: NetworkInfo,
    val authenticationApi: AuthenticationApi,
    private val analyticsInfo: AnalyticsInfo,
    val authRepository: AuthRepository
) : Repository() {

    companion object {
        /**
         * No-op callbacks that ignore the state they receive.
         */
        val PinStateSink: (PinCreationState) -> Unit = {}
        val ResultDiscarder: (PinCreationState) -> Unit = {}
        val StateDiscarder: (PinCreationState) -> Unit = {}
        /**
         * Ignores the response body and always yields a fresh PinCreateSuccess.
         */
        val PinCreatedMapper = Function { response: PinCreateResponse -> PinCreationState.PinCreateSuccess() }

        /**
         * Carries the server's security_question into ForgotPassword as its challenge.
         */
        val SecurityQuestionMapper =
            Function { response: Reset_detailsResponse -> PinCreationState.ForgotPassword(challenge = response.security_question) }
        /**
         * Moves to PIN entry, keyed by the uuid taken from the user response.
         */
        val UuidToPinEntryMapper = Function { response: UserResponse -> PinCreationState.PinEntry(response.uuid) }
        /**
         * A successful delete resets the flow to Start; the response content is not read.
         */
        val DeleteSuccessMapper = Function { response: PinDeleteResponse -> PinCreationState.Start() }
    }

    val pinCreationRelay: PublishRelay<PinCreationState> = PublishRelay.create()
    val pinStatusRelay: PublishRelay<PinStatusResponse> = PublishRelay.create()

    /**
     * Deletes the PIN, checked with the username and password; on success the flow starts again.
     */
    fun clearValidatePin(credentials: Validate_username_password_body): Single<PinCreationState> =
            authenticationApi.authV1PinDeleteDelete(networkInfo.clientAppVersion, networkInfo.apiKey, networkInfo.clientOsVersion,
                    networkInfo.clientOsName, networkInfo.clientId, "Bearer " + authRepository.accessToken, networkInfo.deviceType, credentials)
                    .map(DeleteSuccessMapper)

    /**
     * Sends the password reset; on success onSuccess runs, an error goes to onError.
     */
    fun submitPasswordReset(single: Single<Response<ResponseBody>>, onSuccess: () -> Unit, onError: (Int?, ErrorResponseError?) -> Boolean) =
            fetch(single, null, { onSuccess() }, onError)

    /**
     * Maps FORBIDDEN to BadUsernameOrPassword and ACCOUNT_EXISTS_IN_DB to BadRequest, then
     * publishes LoginFailure and returns true. For example, an error whose codeEnum is FORBIDDEN
     * yields LoginFailure(BadUsernameOrPassword). Any other code, or a null error, publishes
     * nothing and returns false. The first argument is never read.
     */
    inner class BadCredentialsFailureHandler : (Any?, ErrorResponseError?) -> Boolean {
        override fun invoke(code: Any?, error: ErrorResponseError?): Boolean {
            // The raw code is recorded before mapping, so analytics also receives codes this
            // handler does not map.
            error?.code?.let { analyticsInfo.putValue(AnalyticsDataKey.ErrorCode, it) }
            val errorCode = error?.codeEnum
            val errorType = when (errorCode) {
                ErrorCodeEnum.FORBIDDEN -> PinCreationState.ErrorType.BadUsernameOrPassword
                ErrorCodeEnum.ACCOUNT_EXISTS_IN_DB -> PinCreationState.ErrorType.BadRequest
                else -> null
            }

            return if (errorType != null) {
                pinCreationRelay.accept(PinCreationState.LoginFailure(errorType))
                return true
            } else {
                false
            }
        }
    }

    /**
     * Same code-to-ErrorType mapping and return rules as BadCredentialsFailureHandler, so a change
     * to one mapping must be repeated here.
     */
    inner class BadCredentialsRetryHandler : (Any?, ErrorResponseError?) -> Boolean {
        override fun invoke(code: Any?, error: ErrorResponseError?): Boolean {
            error?.code?.let { analyticsInfo.putValue(AnalyticsDataKey.ErrorCode, it) }

            val errorCode = error?.codeEnum
            val errorType = when (errorCode) {
                ErrorCodeEnum.FORBIDDEN -> PinCreationState.ErrorType.BadUsernameOrPassword
                ErrorCodeEnum.ACCOUNT_EXISTS_IN_DB -> PinCreationState.ErrorType.BadRequest
                else -> null
            }

            return if (errorType != null) {
                pinCreationRelay.accept(PinCreationState.LoginFailure(errorType))
                return true
            } else {
                return false
            }
        }
    }

    /**
     * Same mapping and return rules as the two handlers above; an unmapped or null error yields
     * false with nothing published.
     */
    inner class BadCredentialsLoginHandler : (Any?, ErrorResponseError?) -> Boolean {
        override fun invoke(code: Any?, error: ErrorResponseError?): Boolean {
            error?.code?.let { analyticsInfo.putValue(AnalyticsDataKey.ErrorCode, it) }

            val errorCode = error?.codeEnum
            val errorType = when (errorCode) {
                ErrorCodeEnum.FORBIDDEN -> PinCreationState.ErrorType.BadUsernameOrPassword
                ErrorCodeEnum.ACCOUNT_EXISTS_IN_DB -> PinCreationState.ErrorType.BadRequest
                else -> null
            }

            return if (errorType != null) {
                pinCreationRelay.accept(PinCreationState.LoginFailure(errorType))
                true
            } else {
                false
            }
        }
    }

    /**
     * Publishes ForgotPassword for every error, keeping the challenge given at construction and
     * attaching the error's codeEnum, which is null when the error or its code is null.
     */
    inner class ForgotPasswordErrorHandler(private val challenge: String) : (Int?, ErrorResponseError?) -> Boolean {
        override fun invoke(code: Int?, error: ErrorResponseError?): Boolean {
            error?.code?.let { analyticsInfo.putValue(AnalyticsDataKey.ErrorCode, it) }
            // Returns false only if publishing throws, such as when a subscriber throws inside
            // accept, since the relay delivers to subscribers synchronously.
            return try {
                pinCreationRelay.accept(PinCreationState.ForgotPassword(challenge, error?.codeEnum))
                true
            } catch (e: Throwable) {
                false
            }
        }
    }

    /**
     * This re-enters the Login state with resetPassword set, so the login after a password reset
     * can be told apart from the first attempt.
     */
    inner class LoginRetryAction : () -> Unit {
        override fun invoke() {
            // Goes straight to the relay, so only subscribers present at this moment see it.
            pinCreationRelay.accept(PinCreationState.Login(
                    resetPassword = true
            ))
        }
    }

}
