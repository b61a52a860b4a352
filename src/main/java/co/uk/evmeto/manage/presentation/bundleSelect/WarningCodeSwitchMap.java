/*
 * Each WarningCodeEnum constant's ordinal maps to a case number from 1 to 5, set once when the
 * class loads. A switch reads warningCodeMap[code.ordinal()] and branches on the stored int.
 */
package co.uk.evmeto.manage.presentation.bundleSelect;

import co.uk.evmeto.manage.net.tesco.models.WarningCodeEnum;

// Ordinal lookup table for switch statements over WarningCodeEnum.
public final class WarningCodeSwitchMap {
/**
 * Sized to the full enum, so any constant not assigned below reads 0, which none of the cases 1 to
 * 5 use.
 */
public static final int[] warningCodeMap = new int[WarningCodeEnum.values().length];

static {
    warningCodeMap[WarningCodeEnum.PENDING_CHANGE_SAME_TYPE_CAN_CONTINUE.ordinal()] = 1;
    warningCodeMap[WarningCodeEnum.CLOSE_TO_BILL_DATE.ordinal()] = 2;
    warningCodeMap[WarningCodeEnum.PENDING_ACCOUNT_DEACTIVATION.ordinal()] = 3;
    warningCodeMap[WarningCodeEnum.PENDING_SUBSCRIPTION_DEACTIVATION.ordinal()] = 4;
    warningCodeMap[WarningCodeEnum.CANNOT_BE_RE_ADDED.ordinal()] = 5;
}
}
