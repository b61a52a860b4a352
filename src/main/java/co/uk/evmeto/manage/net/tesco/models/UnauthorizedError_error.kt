package co.uk.evmeto.manage.net.tesco.models

/**
 * Error payload in which code is always present and detail may be null.
 */
data class UnauthorizedError_error(
  val code: String, // Short error description.
  val detail: String? = null // Longer description of the error.
)
