/*
 * Holds five lookup tables that turn bundle group types and error codes into small case numbers.
 * Each table is indexed by an enum constant's ordinal, and any constant not set reads 0. Tables
 * over the same enum number its constants differently, so a number is meaningful only against the
 * table it came from.
 */
package co.uk.evmeto.manage.presentation.bundleSelect;

import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_groups;
import co.uk.evmeto.manage.net.tesco.models.ErrorCodeEnum;

public final class BundleGroupErrorCodeSwitchMap {

    /**
     * Set at declaration, so it runs before the static block in textual order. The other finals
     * are assigned exactly once inside the block. Example: MONTHLY reads 1 and ONE_OFF_MINUTE
     * reads 5.
     */
    public static final int[] groupTypeMap = new int[BundlesResponse_groups.TypeEnum.values().length];
    public static final int[] errorCodeMap;
    public static final int[] secondErrorCodeMap;
    public static final int[] secondGroupTypeMap;
    public static final int[] thirdGroupTypeMap;

    static {
        groupTypeMap[BundlesResponse_groups.TypeEnum.MONTHLY.ordinal()] = 1;
        groupTypeMap[BundlesResponse_groups.TypeEnum.ONE_OFF.ordinal()] = 2;
        groupTypeMap[BundlesResponse_groups.TypeEnum.FAMILY_PERKS.ordinal()] = 3;
        groupTypeMap[BundlesResponse_groups.TypeEnum.SAFETY_BUFFER.ordinal()] = 4;
        groupTypeMap[BundlesResponse_groups.TypeEnum.ONE_OFF_MINUTE.ordinal()] = 5;
        // Covers nine error codes, numbered 1 to 9. Example: FORBIDDEN reads 2 here.
        errorCodeMap = new int[ErrorCodeEnum.values().length];
        errorCodeMap[ErrorCodeEnum.NO_RETRY.ordinal()] = 1;
        errorCodeMap[ErrorCodeEnum.FORBIDDEN.ordinal()] = 2;
        errorCodeMap[ErrorCodeEnum.ACCOUNT_SUSPENDED.ordinal()] = 3;
        errorCodeMap[ErrorCodeEnum.EXCEEDED_PIN_ATTEMPTS.ordinal()] = 4;
        errorCodeMap[ErrorCodeEnum.PIN_INCORRECT_RETRY_ALLOWED.ordinal()] = 5;
        errorCodeMap[ErrorCodeEnum.MUST_ACCEPT_WARNINGS.ordinal()] = 6;
        errorCodeMap[ErrorCodeEnum.PENDING_CHANGE_CANNOT_CONTINUE.ordinal()] = 7;
        errorCodeMap[ErrorCodeEnum.MAXIMUM_BUNDLE_QUANTITY_PER_MONTH.ordinal()] = 8;
        errorCodeMap[ErrorCodeEnum.OVERDUE_INVOICE.ordinal()] = 9;
        // Covers only six codes, in a different order from errorCodeMap. FORBIDDEN reads 3 here.
        // PENDING_CHANGE_CANNOT_CONTINUE, MAXIMUM_BUNDLE_QUANTITY_PER_MONTH and OVERDUE_INVOICE
        // read 0.
        secondErrorCodeMap = new int[ErrorCodeEnum.values().length];
        secondErrorCodeMap[ErrorCodeEnum.MUST_ACCEPT_WARNINGS.ordinal()] = 1;
        secondErrorCodeMap[ErrorCodeEnum.ACCOUNT_SUSPENDED.ordinal()] = 2;
        secondErrorCodeMap[ErrorCodeEnum.FORBIDDEN.ordinal()] = 3;
        secondErrorCodeMap[ErrorCodeEnum.PIN_INCORRECT_RETRY_ALLOWED.ordinal()] = 4;
        secondErrorCodeMap[ErrorCodeEnum.EXCEEDED_PIN_ATTEMPTS.ordinal()] = 5;
        secondErrorCodeMap[ErrorCodeEnum.NO_RETRY.ordinal()] = 6;
        // Unlike groupTypeMap, ONE_OFF_MINUTE is 3 here, with FAMILY_PERKS and SAFETY_BUFFER
        // shifted to 4 and 5.
        secondGroupTypeMap = new int[BundlesResponse_groups.TypeEnum.values().length];
        secondGroupTypeMap[BundlesResponse_groups.TypeEnum.MONTHLY.ordinal()] = 1;
        secondGroupTypeMap[BundlesResponse_groups.TypeEnum.ONE_OFF.ordinal()] = 2;
        secondGroupTypeMap[BundlesResponse_groups.TypeEnum.ONE_OFF_MINUTE.ordinal()] = 3;
        secondGroupTypeMap[BundlesResponse_groups.TypeEnum.FAMILY_PERKS.ordinal()] = 4;
        secondGroupTypeMap[BundlesResponse_groups.TypeEnum.SAFETY_BUFFER.ordinal()] = 5;
        // Holds the same numbers as secondGroupTypeMap, but is a separate array.
        thirdGroupTypeMap = new int[BundlesResponse_groups.TypeEnum.values().length];
        thirdGroupTypeMap[BundlesResponse_groups.TypeEnum.MONTHLY.ordinal()] = 1;
        thirdGroupTypeMap[BundlesResponse_groups.TypeEnum.ONE_OFF.ordinal()] = 2;
        thirdGroupTypeMap[BundlesResponse_groups.TypeEnum.ONE_OFF_MINUTE.ordinal()] = 3;
        thirdGroupTypeMap[BundlesResponse_groups.TypeEnum.FAMILY_PERKS.ordinal()] = 4;
        thirdGroupTypeMap[BundlesResponse_groups.TypeEnum.SAFETY_BUFFER.ordinal()] = 5;
    }
}
