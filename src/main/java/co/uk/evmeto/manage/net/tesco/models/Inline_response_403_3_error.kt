/*
 * Holds an error with an enum code; Gson maps the JSON strings account_inactive and forbidden to
 * the constants through SerializedName.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName

data class Inline_response_403_3_error (
    val code: CodeEnum,

    val detail: String? = null
) {

    /**
    * Values: ACCOUNT_INACTIVE,FORBIDDEN
    */

    enum class CodeEnum(val value: String) {
        @SerializedName("account_inactive") ACCOUNT_INACTIVE("account_inactive"),
        @SerializedName("forbidden") FORBIDDEN("forbidden");
    }
}
