/*
 * Prepares two ErrorCodeEnum tables and two RegistrationState tables, each indexed by ordinal and
 * sized by values().length. The first ErrorCodeEnum table numbers account and number errors, from
 * ACCOUNT_SUSPENDED as 1 through NUMBER_DOES_NOT_EXIST as 4. The second numbers one-time code
 * errors, from OTAC_EXPIRED as 1 through INVALID_OTAC as 4. The failure reason tables are only
 * allocated, so every slot in them reads 0.
 */
package co.uk.evmeto.manage.app.switchmap;

import co.uk.evmeto.manage.app.model.RegistrationState;
import co.uk.evmeto.manage.net.tesco.models.ErrorCodeEnum;

// Ordinal lookup tables for switch statements over registration and activation errors.
public final class RegistrationSwitchMaps {
    public static final int[] $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum = new int[ErrorCodeEnum.values().length];
    public static final int[] $SwitchMap$co$uk$evmeto$manage$app$model$RegistrationState$RegistrationFailureReason;
    /**
     * Same enum as the first table but a separate numbering, so a code such as OTAC_EXPIRED reads
     * 1 here and 0 in the first table.
     */
    public static final int[] $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum$;
    public static final int[] $SwitchMap$co$uk$evmeto$manage$app$model$RegistrationState$ActivationFailureReason;

    static {
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum[ErrorCodeEnum.ACCOUNT_SUSPENDED.ordinal()] = 1;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum[ErrorCodeEnum.ACCOUNT_INACTIVE.ordinal()] = 2;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum[ErrorCodeEnum.TARIFF_NOT_SUPPORTED.ordinal()] = 3;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum[ErrorCodeEnum.NUMBER_DOES_NOT_EXIST.ordinal()] = 4;
        // Only sized, not filled, so every RegistrationFailureReason ordinal reads 0 from it.
        $SwitchMap$co$uk$evmeto$manage$app$model$RegistrationState$RegistrationFailureReason = new int[RegistrationState.RegistrationFailureReason.values().length];
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum$ = new int[ErrorCodeEnum.values().length];
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum$[ErrorCodeEnum.OTAC_EXPIRED.ordinal()] = 1;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum$[ErrorCodeEnum.OTAC_ALREADY_USED.ordinal()] = 2;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum$[ErrorCodeEnum.EXCEEDED_OTAC_ATTEMPTS.ordinal()] = 3;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum$[ErrorCodeEnum.INVALID_OTAC.ordinal()] = 4;
        $SwitchMap$co$uk$evmeto$manage$app$model$RegistrationState$ActivationFailureReason = new int[RegistrationState.ActivationFailureReason.values().length];
    }
}
