/*
 * Holds three required, non-null strings, access_token, refresh_token and token_type, none of
 * which has a default.
 */
package co.uk.evmeto.manage.net.tesco.models

data class TokenResponse (
    val access_token: String,
    val refresh_token: String,
    val token_type: String
)
