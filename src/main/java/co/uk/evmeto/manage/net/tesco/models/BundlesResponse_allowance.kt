/*
 * Gson model for a bundle's allowance, pairing its kind with a BigDecimal amount.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class BundlesResponse_allowance(
    val type: TypeEnum,
    val amount: BigDecimal
) {
    /**
     * SerializedName maps each JSON string to its constant, and value repeats the same text.
     */
    enum class TypeEnum(val value: String) {

        @SerializedName("safety_buffer")
        SAFETY_BUFFER("safety_buffer"),

        @SerializedName("high_usage_limit")
        HIGH_USAGE_LIMIT("high_usage_limit");
    }

}
