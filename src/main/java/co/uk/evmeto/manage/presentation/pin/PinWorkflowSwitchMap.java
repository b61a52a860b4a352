/*
 * Holds five ordinal-indexed int tables, all filled once during class initialisation: four over
 * Workflow and one over PinStatusResponse.Status_messageEnum. Each switch site reads its own table
 * with a constant's ordinal and branches on the number stored there. Three Workflow tables map
 * CREDENTIALS, MANAGE_PIN and CREATE_PIN to 1, 2 and 3, while the $$ table maps MANAGE_PIN,
 * CREATE_PIN and CREDENTIALS to 1, 2 and 3, so case numbers are not interchangeable between
 * tables.
 */
package co.uk.evmeto.manage.presentation.pin;

import co.uk.evmeto.manage.presentation.pin.PinFragment.Companion.Workflow;

import co.uk.evmeto.manage.net.tesco.models.PinStatusResponse;

// Ordinal lookup tables for switch statements over pin workflows and pin status messages.
public final class PinWorkflowSwitchMap {
/**
 * Only this table is allocated at its declaration. The other four are created inside the static
 * block just before their entries are written.
 */
public static final int[] $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow = new int[Workflow.values().length];
public static final int[] $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$;
public static final int[] $SwitchMap$co$uk$evmeto$manage$net$tesco$models$PinStatusResponse$Status_messageEnum;
public static final int[] $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$$;
public static final int[] $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$$$;

static {
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow[Workflow.WORKFLOW_CREDENTIALS.ordinal()] = 1;
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow[Workflow.WORKFLOW_MANAGE_PIN.ordinal()] = 2;
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow[Workflow.WORKFLOW_CREATE_PIN.ordinal()] = 3;
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$ = new int[Workflow.values().length];
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$[Workflow.WORKFLOW_CREDENTIALS.ordinal()] = 1;
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$[Workflow.WORKFLOW_MANAGE_PIN.ordinal()] = 2;
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$[Workflow.WORKFLOW_CREATE_PIN.ordinal()] = 3;
    // Only CAN_CREATE and CREATED get cases, 1 and 2. Any other status constant reads 0 from this
    // table.
    $SwitchMap$co$uk$evmeto$manage$net$tesco$models$PinStatusResponse$Status_messageEnum = new int[PinStatusResponse.Status_messageEnum.values().length];
    $SwitchMap$co$uk$evmeto$manage$net$tesco$models$PinStatusResponse$Status_messageEnum[PinStatusResponse.Status_messageEnum.CAN_CREATE.ordinal()] = 1;
    $SwitchMap$co$uk$evmeto$manage$net$tesco$models$PinStatusResponse$Status_messageEnum[PinStatusResponse.Status_messageEnum.CREATED.ordinal()] = 2;
    // For example, WORKFLOW_CREDENTIALS yields 3 here, while the first table yields 1 for the same
    // constant.
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$$ = new int[Workflow.values().length];
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$$[Workflow.WORKFLOW_MANAGE_PIN.ordinal()] = 1;
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$$[Workflow.WORKFLOW_CREATE_PIN.ordinal()] = 2;
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$$[Workflow.WORKFLOW_CREDENTIALS.ordinal()] = 3;
    // This table assigns the same numbers as the first and second tables, entry for entry.
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$$$ = new int[Workflow.values().length];
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$$$[Workflow.WORKFLOW_CREDENTIALS.ordinal()] = 1;
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$$$[Workflow.WORKFLOW_MANAGE_PIN.ordinal()] = 2;
    $SwitchMap$co$uk$evmeto$manage$presentation$pin$PinContract$View$Workflow$$$[Workflow.WORKFLOW_CREATE_PIN.ordinal()] = 3;
}
}
