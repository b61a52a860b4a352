/*
 * Holds the temporary safety buffer's required status and an optional amount. Each status constant
 * maps to the lowercase JSON string given in its SerializedName.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class BundlesResponse_safety_buffer_temporary(
    val status: StatusEnum,
    val amount: BigDecimal? = null
) {

    /**
     * value mirrors the serialized string, so code can read the JSON form directly.
     */
    enum class StatusEnum(val value: String) {
        @SerializedName("has_safety_buffer") HAS_SAFETY_BUFFER("has_safety_buffer"),
        @SerializedName("no_safety_buffer") NO_SAFETY_BUFFER("no_safety_buffer"),
        @SerializedName("not_applicable") NOT_APPLICABLE("not_applicable");
    }

}
