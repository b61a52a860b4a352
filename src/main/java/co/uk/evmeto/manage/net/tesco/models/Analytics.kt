/*
 * Builds an analytics key/value pair, turning the produced value into a string.
 */
package co.uk.evmeto.manage.net.tesco.models

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey

/**
 * Util for reading value for analytics
 */
fun analyticPair(key: AnalyticsDataKey, valueProducer: () -> Any?): Pair<AnalyticsDataKey, String> = key to try {
    // Null results and any thrown error both become an empty string, so callers get no exception.
    valueProducer()?.toString() ?: ""
} catch (t: Throwable) {
    ""
}
