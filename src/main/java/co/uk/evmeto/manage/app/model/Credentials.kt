/*
 * Carries an optional PIN and username/password pair.
 */
package co.uk.evmeto.manage.app.model

data class Credentials(
        val pin: String?,
        val username: String?,
        val password: String?)
