/*
 * Models one credit agreement from a tariff response, with its payment totals, device descriptions
 * and phases; only cost and projected end date may be absent.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class TariffResponse_cca_agreements(val cost: BigDecimal? = null, val status: StatusEnum, val projected_end_date: String? = null, val device_descriptions: Array<String>, val description: String, val outstanding_balance: BigDecimal, val duration: Int, val value: BigDecimal, val bill_payments: BigDecimal, val other_payments: BigDecimal, val phases: Array<TariffResponse_cca_phases>) {
    /**
     * Gson reads the wire status through each SerializedName annotation, and value holds the same
     * string.
     */
    enum class StatusEnum(val value: String) {
        @SerializedName("active") ACTIVE("active"),
        @SerializedName("settled") SETTLED("settled"),
        @SerializedName("pending") PENDING("pending"),
        @SerializedName("cancelled") CANCELLED("cancelled")
    }
}
