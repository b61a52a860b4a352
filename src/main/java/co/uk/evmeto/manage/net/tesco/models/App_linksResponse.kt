/*
 * Wraps the array of app links returned in a links response.
 */
package co.uk.evmeto.manage.net.tesco.models

data class App_linksResponse(
        val links: Array<App_linksResponse_links>
)
