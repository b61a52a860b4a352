/*
 * Gson model for a titled group of bundles, keyed by a type that visible() and groupOfType() use
 * for lookup.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName

data class BundlesResponse_groups(
    val code: String,
    val type: TypeEnum,
    val title: String,
    val required: Boolean? = null,
    val bundles: Array<BundlesResponse_bundles>
) {

    /**
     * ONE_OFF_MINUTE parses normally but never appears in the visible() map.
     */
    enum class TypeEnum(val value: String) {

        @SerializedName("monthly")
        MONTHLY("monthly"),

        @SerializedName("one_off")
        ONE_OFF("one_off"),

        @SerializedName("family_perks")
        FAMILY_PERKS("family_perks"),

        @SerializedName("safety_buffer")
        SAFETY_BUFFER("safety_buffer"),

        @SerializedName("one_off_minute")
        ONE_OFF_MINUTE("one_off_minute");
    }

}
