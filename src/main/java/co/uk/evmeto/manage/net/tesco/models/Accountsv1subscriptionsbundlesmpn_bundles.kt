/*
 * Holds one bundle change for a subscription: the bundle code, whether to add or remove it, and an
 * optional usage-alerts setting.
 */
package co.uk.evmeto.manage.net.tesco.models

import com.google.gson.annotations.SerializedName

data class Accountsv1subscriptionsbundlesmpn_bundles (
    val code: String,
    val action: ActionEnum,
    val usage_alerts_enabled: Boolean? = null
)
{
    enum class ActionEnum (val value: String)
    {
        @SerializedName("add") ADD("add"),
        @SerializedName("remove") REMOVE("remove")
    }
}
