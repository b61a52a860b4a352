/*
 * Describes an error with an enum code, optional detail text and an optional array of warnings,
 * each warning holding its own code. Gson reads the JSON code strings into the enum through
 * SerializedName, and the value field keeps the same string for code that needs it back.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName

data class Inline_response_403_5_error (
    val code: CodeEnum,

    val detail: String? = null,

    val warnings: Array<Inline_response_403_5_error_warnings>? = null
) {

    /**
    * Values: MUST_ACCEPT_WARNINGS,PENDING_CHANGE_CANNOT_CONTINUE,MAXIMUM_BUNDLE_QUANTITY_PER_MONTH,OVERDUE_INVOICE,FORBIDDEN,PIN_INCORRECT_RETRY_ALLOWED,EXCEEDED_PIN_ATTEMPTS,PIN_DOES_NOT_EXIST
    */

    enum class CodeEnum(val value: String) {
        @SerializedName("must_accept_warnings") MUST_ACCEPT_WARNINGS("must_accept_warnings"),
        @SerializedName("pending_change_cannot_continue") PENDING_CHANGE_CANNOT_CONTINUE("pending_change_cannot_continue"),
        @SerializedName("maximum_bundle_quantity_per_month") MAXIMUM_BUNDLE_QUANTITY_PER_MONTH("maximum_bundle_quantity_per_month"),
        @SerializedName("overdue_invoice") OVERDUE_INVOICE("overdue_invoice"),
        @SerializedName("forbidden") FORBIDDEN("forbidden"),
        @SerializedName("pin_incorrect_retry_allowed") PIN_INCORRECT_RETRY_ALLOWED("pin_incorrect_retry_allowed"),
        @SerializedName("exceeded_pin_attempts") EXCEEDED_PIN_ATTEMPTS("exceeded_pin_attempts"),
        @SerializedName("pin_does_not_exist") PIN_DOES_NOT_EXIST("pin_does_not_exist");
    }
}
