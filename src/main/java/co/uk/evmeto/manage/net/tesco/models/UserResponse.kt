/*
 * Holds a user identifier returned as a single uuid string.
 */
package co.uk.evmeto.manage.net.tesco.models

data class UserResponse(
  val uuid: String
)
