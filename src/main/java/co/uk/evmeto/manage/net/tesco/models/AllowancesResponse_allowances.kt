/*
 * One allowance's used, remaining and total counts in a unit, with one-off and unlimited flags.
 */
package co.uk.evmeto.manage.net.tesco.models

data class AllowancesResponse_allowances(
        val type: String,
        val unit: String,
        val used: Int,
        val remaining: Int,
        val total: Int,
        val one_off_allowed: Boolean,
        val unlimited: Boolean? = null
)
