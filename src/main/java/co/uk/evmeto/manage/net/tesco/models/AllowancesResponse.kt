package co.uk.evmeto.manage.net.tesco.models

/**
 * The Array field makes the generated equals compare allowances by reference, not contents.
 */
data class AllowancesResponse (
    val allowances: Array<AllowancesResponse_allowances>? = null,
    val charges: AllowancesResponse_charges? = null,
    val dates: AllowancesResponse_dates? = null
)
