/*
 * Wraps one private SharedPreferences file. selectedEnvironment and reset write to it, and
 * SessionStorage reads it through preferences.
 */
package co.uk.evmeto.manage.app.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's preferences: the chosen environment and the session's values.
 */
class AppContext(context: Context) {

    companion object {
        private const val PREFERENCES_NAME = "app_preferences"
        private const val KEY_ENVIRONMENT = "selected_environment"
    }

    val preferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Null until an environment is stored, and assigning null removes the key.
     */
    var selectedEnvironment: String?
        get() = preferences.getString(KEY_ENVIRONMENT, null)
        set(value) = preferences.edit().putString(KEY_ENVIRONMENT, value).apply()

    /**
     * Sets each given key back to its default value; a null default removes the key. Other keys stay.
     */
    fun reset(defaults: Map<String, String?>) {
        // One editor applies all the changes together. apply() updates memory at once and writes
        // to disk later. Example: both session keys mapped to null are both removed.
        val editor = preferences.edit()
        for ((key, value) in defaults) {
            if (value == null) editor.remove(key) else editor.putString(key, value)
        }
        editor.apply()
    }
}
