/*
 * Request body for changing bundles. It needs accept_warnings, a start option and a bundles array;
 * the credentials and the bundle group are optional.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName

/**
 * Since bundles is an Array, the generated equals and hashCode compare it by reference, not by its
 * contents.
 */
data class Change_bundles_body(
    val user_credentials: Accountsv1subscriptionsbundlesmpn_user_credentials? = null,
    val accept_warnings: Boolean,
    val start_option: Start_optionEnum,
    val bundle_group: Accountsv1subscriptionsbundlesmpn_bundle_group? = null,
    val bundles: Array<Accountsv1subscriptionsbundlesmpn_bundles>
) {

    enum class Start_optionEnum(val value: String) {
        @SerializedName("immediate") IMMEDIATE("immediate"),
        @SerializedName("temp") TEMP("temp"),
        @SerializedName("next_bill_date") NEXT_BILL_DATE("next_bill_date");
    }

}
