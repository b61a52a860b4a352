/*
 * Pairs a numeric status_code with a status_message that is either CAN_CREATE or CREATED.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName

data class PinStatusResponse (
    val status_code: Int,
    val status_message: Status_messageEnum
) {
    /**
     *
     * Values: CAN_CREATE,CREATED
     */
    enum class Status_messageEnum(val value: String) {

        /**
         * Each SerializedName and value field equals the constant's own name.
         */
        @SerializedName("CAN_CREATE") CAN_CREATE("CAN_CREATE"),
        @SerializedName("CREATED") CREATED("CREATED");
    }
}
