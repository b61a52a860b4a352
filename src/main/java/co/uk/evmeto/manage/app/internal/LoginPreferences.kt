/*
 * Holds only the three sign-in modes and keeps no state.
 */
package co.uk.evmeto.manage.app.internal

/**
 * How the user signs in.
 */
class LoginPreferences {
    enum class LoginMode {
        RememberMe,
        TouchLogin,
        RequirePassword
    }
}
