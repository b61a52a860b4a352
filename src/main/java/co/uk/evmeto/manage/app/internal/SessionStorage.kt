/*
 * SessionAccess reads and writes two keys in AppContext's preferences. clear() hands
 * defaultPreferences to AppContext.reset, which removes both keys.
 */
package co.uk.evmeto.manage.app.internal

import android.content.Context
import co.uk.evmeto.manage.app.util.AppContext

/**
 * Keeps the session's tokens in the app's preferences.
 */
class SessionStorage(context: Context, val preferencesManager: AppContext) {

    companion object {
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"

        /**
         * The session's keys with their values when signed out.
         */
        fun defaultPreferences(): Map<String, String?> = mapOf(KEY_ACCESS_TOKEN to null, KEY_REFRESH_TOKEN to null)
    }

    /**
     * Each call returns a new SessionAccess, but all of them share the outer preferencesManager
     * and so see the same values.
     */
    fun createAccess(context: Context): SessionAccess = SessionAccess()

    inner class SessionAccess {
        fun getAccessToken(): String? = preferencesManager.preferences.getString(KEY_ACCESS_TOKEN, null)

        // A null token removes the key, since reset removes keys mapped to null, and
        // getAccessToken then returns null.
        fun setAccessToken(token: String?) = preferencesManager.reset(mapOf(KEY_ACCESS_TOKEN to token))

        fun getRefreshToken(): String? = preferencesManager.preferences.getString(KEY_REFRESH_TOKEN, null)

        fun setRefreshToken(token: String?) = preferencesManager.reset(mapOf(KEY_REFRESH_TOKEN to token))

        fun clear() = preferencesManager.reset(defaultPreferences())
    }
}
