/*
 * Names how an analytics event was triggered, sent as `value`.
 */
package co.uk.evmeto.manage.app.internal.analytics

enum class AnalyticsEventSource(val value:String) {
    Button("button"),
    Link("link"),
    Load("load"),
    Error("error")
}
