/*
 * Tariff reply with a required total cost and bundle list, plus an optional tariff and cca.
 */
package co.uk.evmeto.manage.net.tesco.models

import java.math.BigDecimal

data class TariffResponse(val total_cost: BigDecimal, val tariff: TariffResponse_tariff? = null, val bundles: Array<TariffResponse_bundles>, val cca: TariffResponse_cca? = null)
