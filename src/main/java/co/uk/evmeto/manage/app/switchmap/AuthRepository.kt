/*
 * Keeps the session's access and refresh tokens in a SessionStorage access object, reports whether
 * both are set, and ends the session on sign-out.
 */
package co.uk.evmeto.manage.app.switchmap

import co.uk.evmeto.manage.App
import co.uk.evmeto.manage.app.internal.SessionStorage
import co.uk.evmeto.manage.app.util.AppContext

import com.jakewharton.rxrelay2.PublishRelay

import app.log.Logger

class AuthRepository(private val app: App, preferencesManager: AppContext) : Repository() {

    val signOutEvents = PublishRelay.create<Boolean>()

    private val tokenStorage = SessionStorage(app, preferencesManager)
    private var tokenStore: SessionStorage.SessionAccess = tokenStorage.createAccess(app)

    var accessToken: String?
        get() = tokenStore.getAccessToken()
        set(value) {
            tokenStore.setAccessToken(value)
        }

    var refreshToken: String?
        get() = tokenStore.getRefreshToken()
        set(value) {
            tokenStore.setRefreshToken(value)
        }

    /**
     * Both tokens must be present and non-blank; an access token paired with a blank refresh token
     * counts as signed out.
     */
    val isSignedIn: Boolean
        get() = !accessToken.isNullOrBlank() && !refreshToken.isNullOrBlank()

    init {
        tokenStore = tokenStorage.createAccess(app)
    }

    fun signOut() {
        // Clear tokens
        tokenStore.clear()

        // Sign-out runs in order: tokens cleared, preferences reset to defaults, a fresh user
        // component built and injected into the app, and only then the event emitted, so listeners
        // see the new component.
        tokenStorage.preferencesManager.reset(SessionStorage.defaultPreferences())

        app.userComponent = app.createUserComponent()
        app.userComponent.inject(app)

        Logger.debug("User was signed out.")

        signOutEvents.accept(true)
    }
}
