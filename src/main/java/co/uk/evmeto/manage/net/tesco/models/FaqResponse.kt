/*
 * Top-level FAQ payload, where the item list may be null.
 */
package co.uk.evmeto.manage.net.tesco.models

data class FaqResponse (
    val faq_items: Array<FaqItem>? = null
)
