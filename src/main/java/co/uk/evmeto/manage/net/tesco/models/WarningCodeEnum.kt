package co.uk.evmeto.manage.net.tesco.models

enum class WarningCodeEnum {
  PENDING_CHANGE_SAME_TYPE_CAN_CONTINUE, // The user has a pending change that can still be modified.
  CLOSE_TO_BILL_DATE,
  PENDING_ACCOUNT_DEACTIVATION, // The user has a pending account deactivation.
  PENDING_SUBSCRIPTION_DEACTIVATION, // The user has a pending subscription deactivation.
  CANNOT_BE_RE_ADDED,
  /**
   * UNKNOWN names no specific warning condition, unlike the other constants here.
   */
  UNKNOWN
}
