/*
 * Holds the analytics key/value pairs gathered for a screen in one mutable map. Callers fill it
 * through the put methods, and equality and hashing depend only on that map's contents.
 */
package co.uk.evmeto.manage.app.internal.analytics

import java.util.concurrent.ConcurrentHashMap

class AnalyticsInfo {
    /**
     * The Java annotation turns this into a plain public field without a getter, so Java callers
     * can change the map directly.
     */
    @JvmField
    val analyticsData: MutableMap<AnalyticsDataKey, String>

    constructor() {
        // The API calls' results write it on their threads while the screens read it.
        this.analyticsData = ConcurrentHashMap()
    }

    private constructor(hashMap: HashMap<AnalyticsDataKey, String>) {
        analyticsData = hashMap
    }

    /**
     * A second put with the same key replaces the earlier value.
     */
    fun putValue(key: AnalyticsDataKey, value: String) {
        analyticsData[key] = value
    }

    fun putAllValues(map: Map<AnalyticsDataKey, String>){
        analyticsData.putAll(map)
    }

    /**
     * Two instances are equal when their maps hold the same pairs, whatever map class each one
     * uses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsInfo) return false

        if (analyticsData != other.analyticsData) return false

        return true
    }

    override fun hashCode(): Int {
        return analyticsData.hashCode()
    }

    override fun toString(): String {
        return "AnalyticsInfo(analyticsData=$analyticsData)"
    }

}
