/*
 * Builds analytics for one subscription: the buffer amount without a currency symbol, and the
 * buffer status. The status falls back to "no_safety_buffer" when the buffer is absent.
 */
@file:JvmName("AccountResponse_subscriptionsKt")

package co.uk.evmeto.manage.net.tesco.models

import co.uk.evmeto.manage.app.internal.analytics.AnalyticsDataKey

fun AccountResponse_subscriptions.toAnalyticsInfo(): Map<AnalyticsDataKey, String> =
    mapOf(
        analyticPair(AnalyticsDataKey.SafetyBufferAmount) {
            safety_buffer?.analyticsFormattedAmount()
        },
        analyticPair(AnalyticsDataKey.SafetyBufferStatus) {
            safety_buffer?.status ?: "no_safety_buffer"
        }
    )
