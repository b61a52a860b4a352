/*
 * Describes one warning attached to an error, with an enum code and optional detail text.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName

data class Inline_response_403_5_error_warnings (
    val code: CodeEnum,

    val detail: String? = null
) {

    /**
    * Values: PENDING_CHANGE_SAME_TYPE_CAN_CONTINUE,CLOSE_TO_BILL_DATE,PENDING_ACCOUNT_DEACTIVATION,PENDING_SUBSCRIPTION_DEACTIVATION,CANNOT_BE_RE_ADDED
    */

    enum class CodeEnum(val value: String) {
        @SerializedName("pending_change_same_type_can_continue") PENDING_CHANGE_SAME_TYPE_CAN_CONTINUE("pending_change_same_type_can_continue"),
        @SerializedName("close_to_bill_date") CLOSE_TO_BILL_DATE("close_to_bill_date"),
        @SerializedName("pending_account_deactivation") PENDING_ACCOUNT_DEACTIVATION("pending_account_deactivation"),
        @SerializedName("pending_subscription_deactivation") PENDING_SUBSCRIPTION_DEACTIVATION("pending_subscription_deactivation"),
        @SerializedName("cannot_be_re_added") CANNOT_BE_RE_ADDED("cannot_be_re_added");
    }
}
