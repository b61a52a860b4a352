/*
 * Tariff details with cost and descriptions; only the type may be absent.
 */
package co.uk.evmeto.manage.net.tesco.models

import java.math.BigDecimal

data class TariffResponse_tariff(val cost: BigDecimal, val type: String? = null, val description: String, val tariff_bundle_description: String)
