/*
 * Holds one message taken from MessageEnum, which offers CAN_CREATE or CREATED.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName

data class PinDeleteResponse (
    val message: MessageEnum
) {
    /**
     *
     * Values: CAN_CREATE,CREATED
     */
    enum class MessageEnum(val value: String) {

        /**
         * Each constant's SerializedName and value repeat its own name, so the serialized text
         * matches the enum name.
         */
        @SerializedName("CAN_CREATE") CAN_CREATE("CAN_CREATE"),
        @SerializedName("CREATED") CREATED("CREATED");
    }
}
