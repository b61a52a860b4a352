package co.uk.evmeto.manage.presentation.bundleSelect

import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_groups

/**
 * Data for the bundle-select screen. bundleGroup may be null, but bundleGroups and allowances are
 * always present.
 */
data class ViewData(
        val bundleGroups: BundlesResponse,
        val bundleGroup: BundlesResponse_groups?,
        val allowances: AllowancesResponse
)
