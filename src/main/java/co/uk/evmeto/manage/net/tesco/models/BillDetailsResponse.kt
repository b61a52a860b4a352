/*
 * Bill details: invoice number, BigDecimal amount and owed sums, payment status, optional dates
 * and charges.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class BillDetailsResponse(
        val invoice_number: String,
        val amount: BigDecimal,
        val owed: BigDecimal,
        val status: StatusEnum,
        val dates: BillDetailsResponse_dates? = null,
        val charges: Array<Charges>
) {

    /**
     * Each constant's SerializedName matches its value, so Gson reads and writes status as that
     * lowercase string, e.g. "overdue" maps to OVERDUE.
     */
    enum class StatusEnum(val value: String) {
        @SerializedName("payment_not_due") PAYMENT_NOT_DUE("payment_not_due"),
        @SerializedName("payment_pending") PAYMENT_PENDING("payment_pending"),
        @SerializedName("paid") PAID("paid"),
        @SerializedName("overdue") OVERDUE("overdue"),

    }

}
