/*
 * Forwards screen views and events from the analytics tracker to the Ensighten SDK. Both entry
 * points build one JSON payload with buildData, then call Ensighten.evaluateEvent with a tracking
 * function name and an argument array.
 */
package co.uk.evmeto.manage.app.internal

import co.uk.evmeto.manage.app.util.AnalyticsTracker
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEvent
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsEventSource
import co.uk.evmeto.manage.app.internal.analytics.AnalyticsPage

import app.log.Logger

import com.ensighten.Ensighten

import org.json.JSONObject

class EnsightenAnalyticsProvider: AnalyticsTracker.AnalyticsProvider {

    override fun generateScreenView(page: AnalyticsPage, eventType: AnalyticsEventSource, eventExtra: Map<AnalyticsDataKey, String>) {
        Logger.debug("Ensighten Analytics ScreenView: $page context=$eventExtra")
        val data = buildData(eventExtra, page, eventType)
        // The page value is sent twice: once as the first argument and once inside the payload
        // under "pageName".
        Ensighten.evaluateEvent(this, "trackPageView", arrayOf<Any>(page.value, data))
    }

    override fun generateEvent(eventName: AnalyticsEvent, eventPage: AnalyticsPage,
            eventType: AnalyticsEventSource, eventExtra: Map<AnalyticsDataKey, String>) {
        Logger.debug("Ensighten Analytics Event: $eventName page=$eventPage type=$eventType context=$eventExtra")
        val data = buildData(eventExtra, eventPage, eventType)
        Ensighten.evaluateEvent(this, "trackEvent", arrayOf<Any>(eventName.value, data))
    }

    /**
     * Each extra is stored under its key's value string, so two keys with the same value keep only
     * the later entry.
     */
    private fun Map<AnalyticsDataKey, String>.toData() : JSONObject = JSONObject().apply {
        for(entry in entries) {
            put(entry.key.value, entry.value)
        }
    }

    private fun buildData(eventExtra: Map<AnalyticsDataKey, String>?, page:AnalyticsPage, eventType: AnalyticsEventSource): JSONObject {
        // A null map gives a payload holding just the two fixed keys below.
        val data = eventExtra?.toData() ?: JSONObject()
        // These keys are written after the extras, so they replace any extra with the same name.
        data.put("ensEvent", eventType.value)
        data.put("pageName", page.value)
        return data
    }

}
