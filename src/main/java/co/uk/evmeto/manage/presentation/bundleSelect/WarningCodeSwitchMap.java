package co.uk.evmeto.manage.presentation.bundleSelect;

import co.uk.evmeto.manage.net.tesco.models.WarningCodeEnum;

// Ordinal lookup table for switch statements over WarningCodeEnum.
public final class WarningCodeSwitchMap {
/**
 * Sized from WarningCodeEnum.values() so every ordinal has a slot. Constants not set below stay 0,
 * which a switch reading this table treats as no matching case.
 */
public static final int[] $SwitchMap$co$uk$evmeto$manage$net$tesco$models$WarningCodeEnum = new int[WarningCodeEnum.values().length];

static {
    $SwitchMap$co$uk$evmeto$manage$net$tesco$models$WarningCodeEnum[WarningCodeEnum.PENDING_CHANGE_SAME_TYPE_CAN_CONTINUE.ordinal()] = 1;
    $SwitchMap$co$uk$evmeto$manage$net$tesco$models$WarningCodeEnum[WarningCodeEnum.CLOSE_TO_BILL_DATE.ordinal()] = 2;
    $SwitchMap$co$uk$evmeto$manage$net$tesco$models$WarningCodeEnum[WarningCodeEnum.PENDING_ACCOUNT_DEACTIVATION.ordinal()] = 3;
    $SwitchMap$co$uk$evmeto$manage$net$tesco$models$WarningCodeEnum[WarningCodeEnum.PENDING_SUBSCRIPTION_DEACTIVATION.ordinal()] = 4;
    $SwitchMap$co$uk$evmeto$manage$net$tesco$models$WarningCodeEnum[WarningCodeEnum.CANNOT_BE_RE_ADDED.ordinal()] = 5;
}
}
