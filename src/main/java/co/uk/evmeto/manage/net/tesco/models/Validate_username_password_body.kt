package co.uk.evmeto.manage.net.tesco.models

/**
 * Credentials.
 */
data class Validate_username_password_body(
  val username: String, // Username.
  val password: String // Password.
)
