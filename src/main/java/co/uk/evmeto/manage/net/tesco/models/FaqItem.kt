/*
 * FAQ entry forming a tree whose children nest further items, with optional text.
 */
package co.uk.evmeto.manage.net.tesco.models

data class FaqItem (
    val id: String,
    val title: String,
    val text: String? = null,
    val children: Array<FaqItem>? = null
)
