/*
 * Groups seven required strings about the client app, its OS, device type and keys.
 */
package co.uk.evmeto.manage.app.model

data class NetworkInfo(
    val clientAppVersion: String,
    val apiKey: String,
    val clientSecret: String,
    val clientOsVersion: String,
    val clientOsName: String,
    val clientId: String,
    val deviceType: String
)
