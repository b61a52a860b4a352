/*
 * Gson model for one selectable bundle; nullable fields with defaults may be missing from the
 * JSON.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * At most one bundle per group is expected to be current, since current() returns only the first.
 */
data class BundlesResponse_bundles(
    val code: String,
    val label: String,
    val allowance: BundlesResponse_allowance? = null,
    val regulatory_warning: Boolean? = null,
    val zero_safety_buffer_warning: Boolean? = null,
    val usage_alerts_enabled: Boolean? = null,
    val current: Boolean,
    val price: BigDecimal? = null,
    val start_options: Array<Start_optionsEnum>
) {
    /**
     * When a bundle can start, parsed from the JSON strings shown.
     */
    enum class Start_optionsEnum(val value: String) {

        @SerializedName("immediate")
        IMMEDIATE("immediate"),

        @SerializedName("temp")
        TEMP("temp"),

        @SerializedName("next_bill_date")
        NEXT_BILL_DATE("next_bill_date");
    }

}
