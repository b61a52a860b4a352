/*
 * Holds an error whose code is one of three enum constants, with optional detail text. Each
 * constant's SerializedName matches its value string, so JSON and value agree.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName

data class Inline_response_403_4_error (
    val code: CodeEnum,

    val detail: String? = null
) {

    /**
    * Values: INVALID_CREDENTIALS,FORBIDDEN,ACCOUNT_SUSPENDED
    */

    enum class CodeEnum(val value: String) {
        @SerializedName("invalid_credentials") INVALID_CREDENTIALS("invalid_credentials"),
        @SerializedName("forbidden") FORBIDDEN("forbidden"),
        @SerializedName("account_suspended") ACCOUNT_SUSPENDED("account_suspended");
    }
}
