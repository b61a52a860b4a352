/*
 * Holds a grant_type and a refresh_token string; both are required and non-null.
 */
package co.uk.evmeto.manage.net.tesco.models

data class Refresh_token (
    val grant_type: String,
    val refresh_token: String
)
