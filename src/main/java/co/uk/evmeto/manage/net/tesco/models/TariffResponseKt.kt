/*
 * Extension helpers on tariff replies and their bundles turn cost fields into UK currency strings,
 * pick a bundle by its group type, and map a bundle group type onto
 * BundlesResponse_groups.TypeEnum. None of them keeps state, so they can be called in any order.
 */
@file:JvmName("TariffResponseKt")

package co.uk.evmeto.manage.net.tesco.models

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import java.text.NumberFormat
import java.util.Locale

/**
 * For example, a total_cost of 12.5 formats as "£12.50".
 */
fun TariffResponse.totalCostFormatted(): String =
    NumberFormat.getCurrencyInstance(Locale.UK).format(total_cost)

/**
 * A missing tariff or a missing cost falls back to 0, which gives "£0.00".
 */
fun TariffResponse.tariffAmountFormatted(): String =
    NumberFormat.getCurrencyInstance(Locale.UK).format(tariff?.cost ?: 0)

/**
 * Returns the first bundle with that group type, or null when none matches.
 */
fun TariffResponse.bundleOfType(bundleType: TariffResponse_bundles.Group_typeEnum): TariffResponse_bundles? =
    bundles.firstOrNull { it.group_type == bundleType }

fun TariffResponse_bundles.costFormatted(): String =
    NumberFormat.getCurrencyInstance(Locale.UK).format(cost ?: 0)

fun TariffResponse_bundles.Group_typeEnum.toBundleType(): BundlesResponse_groups.TypeEnum? {
    return when (this) {
        TariffResponse_bundles.Group_typeEnum.MONTHLY -> BundlesResponse_groups.TypeEnum.MONTHLY

        TariffResponse_bundles.Group_typeEnum.ONE_OFF -> BundlesResponse_groups.TypeEnum.ONE_OFF

        TariffResponse_bundles.Group_typeEnum.ONE_OFF_MINUTE -> BundlesResponse_groups.TypeEnum.ONE_OFF_MINUTE

        TariffResponse_bundles.Group_typeEnum.FAMILY_PERKS -> BundlesResponse_groups.TypeEnum.FAMILY_PERKS

        TariffResponse_bundles.Group_typeEnum.SAFETY_BUFFER -> BundlesResponse_groups.TypeEnum.SAFETY_BUFFER

        // LOYALTY has no matching bundle group, so it maps to null.
        TariffResponse_bundles.Group_typeEnum.LOYALTY -> null
    }
}

fun TariffResponse.toAnalyticsInfo(): Map<AnalyticsDataKey, String> = emptyMap()
