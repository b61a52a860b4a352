/*
 * Maps a bundle group type's ordinal to 1 for SAFETY_BUFFER and to 0 for every other type.
 */
package co.uk.evmeto.manage.presentation.bundleSelect;

import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_groups;

public final class BundleGroupTypeSwitchMap {

    public static final int[] groupTypeMap = new int[BundlesResponse_groups.TypeEnum.values().length];

    static {
        groupTypeMap[BundlesResponse_groups.TypeEnum.SAFETY_BUFFER.ordinal()] = 1;
    }
}
