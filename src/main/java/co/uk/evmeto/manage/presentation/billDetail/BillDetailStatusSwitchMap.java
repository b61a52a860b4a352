/*
 * Turns a bill status into a small case number. statusMap is indexed by the constant's ordinal and
 * holds 1 for PAID, 2 for OVERDUE, 3 for PAYMENT_NOT_DUE and 4 for PAYMENT_PENDING.
 */
package co.uk.evmeto.manage.presentation.billDetail;

import co.uk.evmeto.manage.net.tesco.models.BillDetailsResponse;

public final class BillDetailStatusSwitchMap {

    /**
     * Sized from values().length, so every constant has a slot. Any constant not set below reads
     * 0.
     */
    public static final int[] statusMap = new int[BillDetailsResponse.StatusEnum.values().length];

    static {
        statusMap[BillDetailsResponse.StatusEnum.PAID.ordinal()] = 1;
        statusMap[BillDetailsResponse.StatusEnum.OVERDUE.ordinal()] = 2;
        statusMap[BillDetailsResponse.StatusEnum.PAYMENT_NOT_DUE.ordinal()] = 3;
        statusMap[BillDetailsResponse.StatusEnum.PAYMENT_PENDING.ordinal()] = 4;
    }
}
