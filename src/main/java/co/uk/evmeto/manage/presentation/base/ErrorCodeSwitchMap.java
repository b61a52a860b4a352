/*
 * Numbers seven ErrorCodeEnum constants from 1 to 7 by ordinal, in the order SUPPORT_REQUIRED,
 * INVALID_API_KEY, KILL_SIGNAL, ACCOUNT_INACTIVE, MPN_ACCOUNT_MISMATCH, ACCOUNT_SUSPENDED,
 * MAINTENANCE. Every other code reads 0, the default of a new int array.
 */
package co.uk.evmeto.manage.presentation.base;

import co.uk.evmeto.manage.net.tesco.models.ErrorCodeEnum;

public final class ErrorCodeSwitchMap {
    /**
     * Sized by values().length, so indexing by any constant's ordinal stays in bounds.
     */
    public static final int[] $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum = new int[ErrorCodeEnum.values().length];

    static {
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum[ErrorCodeEnum.SUPPORT_REQUIRED.ordinal()] = 1;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum[ErrorCodeEnum.INVALID_API_KEY.ordinal()] = 2;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum[ErrorCodeEnum.KILL_SIGNAL.ordinal()] = 3;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum[ErrorCodeEnum.ACCOUNT_INACTIVE.ordinal()] = 4;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum[ErrorCodeEnum.MPN_ACCOUNT_MISMATCH.ordinal()] = 5;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum[ErrorCodeEnum.ACCOUNT_SUSPENDED.ordinal()] = 6;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum[ErrorCodeEnum.MAINTENANCE.ordinal()] = 7;
    }
}
