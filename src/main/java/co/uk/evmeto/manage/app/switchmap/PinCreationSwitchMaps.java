/*
 * Builds three ErrorCodeEnum tables and three PinCreationState.ErrorType tables, all indexed by
 * ordinal and sized by that enum's values().length so any ordinal fits. Each ErrorCodeEnum table
 * maps FORBIDDEN to 1 and ACCOUNT_EXISTS_IN_DB to 2, and every other code stays at 0. The
 * ErrorType tables are only allocated, so each of their slots reads 0.
 */
package co.uk.evmeto.manage.app.switchmap;

import co.uk.evmeto.manage.app.model.PinCreationState;
import co.uk.evmeto.manage.net.tesco.models.ErrorCodeEnum;

// Ordinal lookup tables for switch statements over error codes and PIN creation errors.
public final class PinCreationSwitchMaps {
    public static final int[] $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum = new int[ErrorCodeEnum.values().length];
    public static final int[] $SwitchMap$co$uk$evmeto$manage$app$model$PinCreationState$ErrorType;
    /**
     * The trailing dollar signs only keep apart tables of the same enum; this one and the
     * double-dollar one repeat the first table's two entries.
     */
    public static final int[] $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum$;
    public static final int[] $SwitchMap$co$uk$evmeto$manage$app$model$PinCreationState$ErrorType$;
    public static final int[] $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum$$;
    public static final int[] $SwitchMap$co$uk$evmeto$manage$app$model$PinCreationState$ErrorType$$;

    static {
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum[ErrorCodeEnum.FORBIDDEN.ordinal()] = 1;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum[ErrorCodeEnum.ACCOUNT_EXISTS_IN_DB.ordinal()] = 2;
        // The blank finals are assigned in this block one at a time, so each array exists before
        // any entry goes into it. The first table alone is created in its declaration, which runs
        // before this block.
        $SwitchMap$co$uk$evmeto$manage$app$model$PinCreationState$ErrorType = new int[PinCreationState.ErrorType.values().length];
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum$ = new int[ErrorCodeEnum.values().length];
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum$[ErrorCodeEnum.FORBIDDEN.ordinal()] = 1;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum$[ErrorCodeEnum.ACCOUNT_EXISTS_IN_DB.ordinal()] = 2;
        $SwitchMap$co$uk$evmeto$manage$app$model$PinCreationState$ErrorType$ = new int[PinCreationState.ErrorType.values().length];
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum$$ = new int[ErrorCodeEnum.values().length];
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum$$[ErrorCodeEnum.FORBIDDEN.ordinal()] = 1;
        $SwitchMap$co$uk$evmeto$manage$net$tesco$models$ErrorCodeEnum$$[ErrorCodeEnum.ACCOUNT_EXISTS_IN_DB.ordinal()] = 2;
        $SwitchMap$co$uk$evmeto$manage$app$model$PinCreationState$ErrorType$$ = new int[PinCreationState.ErrorType.values().length];
    }
}
