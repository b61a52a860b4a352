/*
 * One app link: title, type, target URL and image URL.
 */
package co.uk.evmeto.manage.net.tesco.models

data class App_linksResponse_links(
        val title: String,
        val type: String,
        val link_url: String,
        val image_url: String
)
