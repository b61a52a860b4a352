/*
 * Holds two ordinal-indexed int tables, filled once at class load. One maps the five
 * PinCreationState.ErrorType constants to cases 1 to 5, and the other maps two Workflow constants
 * to cases 1 and 2. A switch indexes a table with a constant's ordinal and branches on the stored
 * int.
 */
package co.uk.evmeto.manage.presentation.pin;

import co.uk.evmeto.manage.presentation.pin.PinFragment.Companion.Workflow;

import co.uk.evmeto.manage.app.model.PinCreationState;

// Ordinal lookup tables for switch statements over pin creation errors and pin workflows.
public final class PinErrorTypeSwitchMap {
public static final int[] $SwitchMap$co$uk$evmeto$manage$app$model$PinCreationState$ErrorType = new int[PinCreationState.ErrorType.values().length];
/**
 * Allocated in the static block rather than at its declaration. Class initialisation completes
 * before any outside read, so readers never see it null.
 */
public static final int[] $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow;

static {
    $SwitchMap$co$uk$evmeto$manage$app$model$PinCreationState$ErrorType[PinCreationState.ErrorType.BadUsernameOrPassword.ordinal()] = 1;
    $SwitchMap$co$uk$evmeto$manage$app$model$PinCreationState$ErrorType[PinCreationState.ErrorType.AccountInactive.ordinal()] = 2;
    $SwitchMap$co$uk$evmeto$manage$app$model$PinCreationState$ErrorType[PinCreationState.ErrorType.ServerError.ordinal()] = 3;
    $SwitchMap$co$uk$evmeto$manage$app$model$PinCreationState$ErrorType[PinCreationState.ErrorType.BadRequest.ordinal()] = 4;
    $SwitchMap$co$uk$evmeto$manage$app$model$PinCreationState$ErrorType[PinCreationState.ErrorType.UnknownError.ordinal()] = 5;
    // Only WORKFLOW_CREATE_PIN and WORKFLOW_CREDENTIALS get entries, so the slot for
    // WORKFLOW_MANAGE_PIN stays 0 and matches neither case.
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow = new int[Workflow.values().length];
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow[Workflow.WORKFLOW_CREATE_PIN.ordinal()] = 1;
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow[Workflow.WORKFLOW_CREDENTIALS.ordinal()] = 2;
}
}
