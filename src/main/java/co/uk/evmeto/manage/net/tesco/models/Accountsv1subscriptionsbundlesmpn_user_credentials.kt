/*
 * Carries optional PIN, username and password credentials, each null by default.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Accountsv1subscriptionsbundlesmpn_user_credentials(
		val pin: String? = null,
		val username: String? = null,
		val password: String? = null
)
