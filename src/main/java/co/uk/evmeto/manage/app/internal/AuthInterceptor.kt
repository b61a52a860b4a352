/*
 * intercept spots the marker, withAccessToken fills in AuthRepository's current token, and
 * refreshSession decides whether to resend.
 */
package co.uk.evmeto.manage.app.internal

import co.uk.evmeto.manage.app.switchmap.AuthRepository
import co.uk.evmeto.manage.app.switchmap.RegistrationViewModel
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Puts the access token in place of the Authorization placeholder that the account calls carry.
 * On 401 the session is refreshed and the call retried once. Other requests pass unchanged.
 */
class AuthInterceptor(private val authRepository: AuthRepository,
                      private val registrationRepository: RegistrationViewModel) : Interceptor {

    companion object {
        const val AUTH_TOKEN_PLACEHOLDER = "@@authtoken@@"
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only an exact match counts, so a request with no Authorization header, or any other
        // value, passes through untouched.
        if (request.header("Authorization") != AUTH_TOKEN_PLACEHOLDER) {
            return chain.proceed(request)
        }
        val response = chain.proceed(withAccessToken(request))
        // The && runs refreshSession only on a 401. If it returns false, the caller gets that 401.
        if (response.code() == 401 && registrationRepository.refreshSession()) {
            // The first response is closed before the chain proceeds a second time.
            response.close()
            return chain.proceed(withAccessToken(request))
        }
        return response
    }

    /**
     * accessToken is read on each call, so the resend carries the value current after
     * refreshSession.
     */
    private fun withAccessToken(request: Request): Request =
            request.newBuilder().header("Authorization", "Bearer ${authRepository.accessToken}").build()
}
