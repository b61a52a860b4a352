/*
 * Bundle group, identified by a code and typed by a Gson-mapped enum.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName

data class Accountsv1subscriptionsbundlesmpn_bundle_group (
    val code: String,
    val type: TypeEnum
) {

    /**
    * Values: MONTHLY,ONE_OFF,FAMILY_PERKS,SAFETY_BUFFER,ONE_OFF_MINUTE
    */
    
    enum class TypeEnum(val value: String){
        /**
         * Each serialized name equals the constructor's value, so Gson reads and writes the same
         * lowercase strings that value exposes.
         */
        @SerializedName("monthly") MONTHLY("monthly"),
        @SerializedName("one_off") ONE_OFF("one_off"),
        @SerializedName("family_perks") FAMILY_PERKS("family_perks"),
        @SerializedName("safety_buffer") SAFETY_BUFFER("safety_buffer"),
        @SerializedName("one_off_minute") ONE_OFF_MINUTE("one_off_minute");
    }

}
