package co.uk.evmeto.manage.presentation.bundleSelect

import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse_groups

/**
 * Data for the bundle-select screen. group may be null, but bundlesResponse and allowances are
 * always present.
 */
data class BundleViewData(
        val bundlesResponse: BundlesResponse,
        val group: BundlesResponse_groups?,
        val allowances: AllowancesResponse
)
