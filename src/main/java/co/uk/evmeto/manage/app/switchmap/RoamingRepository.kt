/*
 * Each loader passes the six NetworkInfo fields to a ContentApi call, maps the response to its
 * array, and lets fetchInto fill the matching relay.
 */
package co.uk.evmeto.manage.app.switchmap

import co.uk.evmeto.manage.app.model.NetworkInfo
import co.uk.evmeto.manage.net.tesco.apis.ContentApi
import co.uk.evmeto.manage.net.tesco.models.App_linksResponse_links
import co.uk.evmeto.manage.net.tesco.models.FaqItem
import co.uk.evmeto.manage.net.tesco.models.Roaming_pricesResponse_countries
import com.jakewharton.rxrelay2.BehaviorRelay

/**
 * The content calls: roaming prices by country, FAQs and app links.
 */
class RoamingRepository(val api: ContentApi, val info: NetworkInfo) : Repository() {

    /**
     * BehaviorRelays keep the last array, so a screen that subscribes after the load still gets
     * it.
     */
    val roamingPrices: BehaviorRelay<Array<Roaming_pricesResponse_countries>> = BehaviorRelay.create()

    val faqs: BehaviorRelay<Array<FaqItem>> = BehaviorRelay.create()

    val appLinks: BehaviorRelay<Array<App_linksResponse_links>> = BehaviorRelay.create()

    fun getCountries() {
        fetchInto(api.contentV1RoamingPricesGet(info.clientAppVersion, info.apiKey, info.clientOsVersion,
                info.clientOsName, info.clientId, info.deviceType).map { it.countries }, roamingPrices)
    }

    fun loadFaqs() {
        // A missing FAQ list becomes an empty array, since RxJava 2 rejects null from map.
        fetchInto(api.contentV1FaqsGet(info.clientAppVersion, info.apiKey, info.clientOsVersion,
                info.clientOsName, info.clientId, info.deviceType).map { it.faq_items ?: emptyArray() }, faqs)
    }
}
