package co.uk.evmeto.manage.app.model

/**
 * One server environment from res/raw/environments.json.
 */
data class Environment(
    val name: String,
    val baseUrl: String,
    val apiKey: String,
    val clientSecret: String,
    val analyticsAppId: String?
)
