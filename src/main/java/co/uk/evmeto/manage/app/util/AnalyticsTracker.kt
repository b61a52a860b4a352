/*
 * Keeps shared context values in AnalyticsInfo and forwards screen views and events to an
 * AnalyticsProvider, attaching only the context keys each call asks for. Callers set or remove
 * values beforehand. After each screen or event report the ErrorCode value is dropped, so an error
 * code goes out with at most one report unless it is set again.
 */
package co.uk.evmeto.manage.app.util

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEvent
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEventSource
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsInfo
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage

class AnalyticsTracker(private val provider: AnalyticsTracker.AnalyticsProvider, val analyticsInfo: AnalyticsInfo) {
    /**
     * Returns a new map of the stored entries whose keys appear in keyList. Requested keys with no
     * value are simply absent. Example: data {A=1, B=2} with list [B, C] gives {B=2}.
     */
    private fun filterKeys(keyList: List<AnalyticsDataKey>): Map<AnalyticsDataKey, String> {

        return analyticsInfo.analyticsData.filterKeys { keyList.contains(it) }
    }

    interface AnalyticsProvider {
        fun generateScreenView(page: AnalyticsPage, source: AnalyticsEventSource, data: Map<AnalyticsDataKey, String>)
        fun generateEvent(eventName: AnalyticsEvent, page: AnalyticsPage, source: AnalyticsEventSource, data: Map<AnalyticsDataKey, String>
        )
    }

    fun setData(key: AnalyticsDataKey, value: String) {

        analyticsInfo.putValue(key, value)
    }


    fun removeData(dataKey: AnalyticsDataKey) {
        analyticsInfo.analyticsData.remove(dataKey)
    }

    fun trackScreen(page: AnalyticsPage, extraContextKeys: List<AnalyticsDataKey>) {

        trackScreenView(page, filterKeys(extraContextKeys))
    }


    /**
     * Reports the given map as is, with source Load, and does not filter it against the stored
     * data.
     */
    fun trackScreenView(page: AnalyticsPage, map: Map<AnalyticsDataKey, String>) {

        provider.generateScreenView(page, AnalyticsEventSource.Load, map)

        removeData(AnalyticsDataKey.ErrorCode)
    }

    fun trackEvent(eventName: AnalyticsEvent, eventPage: AnalyticsPage, eventType: AnalyticsEventSource, extraContextKeys: List<AnalyticsDataKey>) {

        provider.generateEvent(eventName, eventPage, eventType, filterKeys(extraContextKeys))

        removeData(AnalyticsDataKey.ErrorCode)
    }


}
