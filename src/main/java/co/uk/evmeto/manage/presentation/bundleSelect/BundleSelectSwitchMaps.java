/*
 * Holds twelve lookup tables for the bundle selection screen. Each maps the ordinal of a list
 * layout, group type, start option, error code, allowed action or safety buffer status to a small
 * case number. Every table is sized from its enum's values().length and filled in the static
 * block, and any constant not set reads 0. Tables over the same enum number their constants
 * differently, so each number must be read against its own table.
 */
package co.uk.evmeto.manage.presentation.bundleSelect;

import co.uk.evmeto.manage.presentation.bundleSelect.BundleSelectFragment.Companion.ListType;

import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_bundles;
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_groups;
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_safety_buffer_temporary;
import co.uk.evmeto.manage.net.tesco.models.ErrorCodeEnum;
import co.uk.evmeto.manage.net.tesco.models.TariffResponse_bundles;

public final class BundleSelectSwitchMaps {

    /**
     * Grid reads 1 and List reads 2. ListType is the enum nested in the fragment's companion.
     */
    public static final int[] layoutModeMap = new int[ListType.values().length];
    public static final int[] groupTypeMap;
    public static final int[] secondGroupTypeMap;
    public static final int[] startOptionsMap;
    public static final int[] errorCodeMap;
    public static final int[] secondErrorCodeMap;
    public static final int[] thirdErrorCodeMap;
    public static final int[] allowedActionMap;
    public static final int[] secondAllowedActionMap;
    public static final int[] thirdGroupTypeMap;
    public static final int[] safetyBufferStatusMap;
    public static final int[] fourthGroupTypeMap;

    static {
        layoutModeMap[ListType.Grid.ordinal()] = 1;
        layoutModeMap[ListType.List.ordinal()] = 2;
        // Numbers four group types, with SAFETY_BUFFER at 1 and MONTHLY at 4. ONE_OFF_MINUTE is
        // not set, so it reads 0.
        groupTypeMap = new int[BundlesResponse_groups.TypeEnum.values().length];
        groupTypeMap[BundlesResponse_groups.TypeEnum.SAFETY_BUFFER.ordinal()] = 1;
        groupTypeMap[BundlesResponse_groups.TypeEnum.ONE_OFF.ordinal()] = 2;
        groupTypeMap[BundlesResponse_groups.TypeEnum.FAMILY_PERKS.ordinal()] = 3;
        groupTypeMap[BundlesResponse_groups.TypeEnum.MONTHLY.ordinal()] = 4;
        // Only MONTHLY is set, at 1. Every other group type reads 0, which gives a two-way split
        // between monthly and the rest.
        secondGroupTypeMap = new int[BundlesResponse_groups.TypeEnum.values().length];
        secondGroupTypeMap[BundlesResponse_groups.TypeEnum.MONTHLY.ordinal()] = 1;
        // Example: NEXT_BILL_DATE reads 3. Any start option not listed reads 0.
        startOptionsMap = new int[BundlesResponse_bundles.Start_optionsEnum.values().length];
        startOptionsMap[BundlesResponse_bundles.Start_optionsEnum.IMMEDIATE.ordinal()] = 1;
        startOptionsMap[BundlesResponse_bundles.Start_optionsEnum.TEMP.ordinal()] = 2;
        startOptionsMap[BundlesResponse_bundles.Start_optionsEnum.NEXT_BILL_DATE.ordinal()] = 3;
        // Sets three codes, 1 to 3. All other error codes, including NO_RETRY and FORBIDDEN, read
        // 0.
        errorCodeMap = new int[ErrorCodeEnum.values().length];
        errorCodeMap[ErrorCodeEnum.PENDING_CHANGE_CANNOT_CONTINUE.ordinal()] = 1;
        errorCodeMap[ErrorCodeEnum.MAXIMUM_BUNDLE_QUANTITY_PER_MONTH.ordinal()] = 2;
        errorCodeMap[ErrorCodeEnum.OVERDUE_INVOICE.ordinal()] = 3;
        // Holds the same numbers as errorCodeMap, in a separate array.
        secondErrorCodeMap = new int[ErrorCodeEnum.values().length];
        secondErrorCodeMap[ErrorCodeEnum.PENDING_CHANGE_CANNOT_CONTINUE.ordinal()] = 1;
        secondErrorCodeMap[ErrorCodeEnum.MAXIMUM_BUNDLE_QUANTITY_PER_MONTH.ordinal()] = 2;
        secondErrorCodeMap[ErrorCodeEnum.OVERDUE_INVOICE.ordinal()] = 3;
        // Only EXCEEDED_PIN_ATTEMPTS is set, at 1.
        thirdErrorCodeMap = new int[ErrorCodeEnum.values().length];
        thirdErrorCodeMap[ErrorCodeEnum.EXCEEDED_PIN_ATTEMPTS.ordinal()] = 1;
        // ADD reads 1 and every other allowed action reads 0.
        allowedActionMap = new int[TariffResponse_bundles.Allowed_actionEnum.values().length];
        allowedActionMap[TariffResponse_bundles.Allowed_actionEnum.ADD.ordinal()] = 1;
        // Holds the same contents as allowedActionMap, in its own array.
        secondAllowedActionMap = new int[TariffResponse_bundles.Allowed_actionEnum.values().length];
        secondAllowedActionMap[TariffResponse_bundles.Allowed_actionEnum.ADD.ordinal()] = 1;
        // Covers the same four types as groupTypeMap but numbers them differently. MONTHLY is 1
        // here against 4 there, and SAFETY_BUFFER is 2 against 1.
        thirdGroupTypeMap = new int[BundlesResponse_groups.TypeEnum.values().length];
        thirdGroupTypeMap[BundlesResponse_groups.TypeEnum.MONTHLY.ordinal()] = 1;
        thirdGroupTypeMap[BundlesResponse_groups.TypeEnum.SAFETY_BUFFER.ordinal()] = 2;
        thirdGroupTypeMap[BundlesResponse_groups.TypeEnum.ONE_OFF.ordinal()] = 3;
        thirdGroupTypeMap[BundlesResponse_groups.TypeEnum.FAMILY_PERKS.ordinal()] = 4;
        // Only NO_SAFETY_BUFFER is set, at 1. Every other status reads 0.
        safetyBufferStatusMap = new int[BundlesResponse_safety_buffer_temporary.StatusEnum.values().length];
        safetyBufferStatusMap[BundlesResponse_safety_buffer_temporary.StatusEnum.NO_SAFETY_BUFFER.ordinal()] = 1;
        // ONE_OFF reads 1 and MONTHLY reads 2. The other group types read 0.
        fourthGroupTypeMap = new int[BundlesResponse_groups.TypeEnum.values().length];
        fourthGroupTypeMap[BundlesResponse_groups.TypeEnum.ONE_OFF.ordinal()] = 1;
        fourthGroupTypeMap[BundlesResponse_groups.TypeEnum.MONTHLY.ordinal()] = 2;
    }
}
