/*
 * One bundle in a tariff reply, with its group type, the action allowed on it, a title, and an
 * optional description and cost.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class TariffResponse_bundles(val group_type: Group_typeEnum, val allowed_action: Allowed_actionEnum, val title: String, val description: String? = null, val cost: BigDecimal? = null) {
    enum class Group_typeEnum(val value: String){
        @SerializedName("monthly") MONTHLY("monthly"),
        @SerializedName("one_off") ONE_OFF("one_off"),
        @SerializedName("family_perks") FAMILY_PERKS("family_perks"),
        @SerializedName("safety_buffer") SAFETY_BUFFER("safety_buffer"),
        @SerializedName("loyalty") LOYALTY("loyalty"),
        @SerializedName("one_off_minute") ONE_OFF_MINUTE("one_off_minute")
    }

    enum class Allowed_actionEnum(val value: String){
        @SerializedName("add") ADD("add"),
        @SerializedName("change") CHANGE("change"),
        @SerializedName("not_allowed") NOT_ALLOWED("not_allowed")
    }
}
