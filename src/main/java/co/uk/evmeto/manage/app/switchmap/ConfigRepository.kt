/*
 * refresh sends NetworkInfo's client details with the config call. fetchInto publishes the answer
 * on response, or the failure on errors.
 */
package co.uk.evmeto.manage.app.switchmap

import co.uk.evmeto.manage.app.model.NetworkInfo
import co.uk.evmeto.manage.net.tesco.apis.ConfigApi
import co.uk.evmeto.manage.net.tesco.models.InfoResponse
import com.jakewharton.rxrelay2.PublishRelay

/**
 * The server's config: minimum supported version and maintenance mode.
 */
class ConfigRepository(val api: ConfigApi, val clientInfo: NetworkInfo) : Repository() {

    /**
     * A PublishRelay keeps nothing, so only subscribers present when a response arrives see it.
     */
    val response: PublishRelay<InfoResponse> = PublishRelay.create()

    fun refresh() {
        fetchInto(api.configV1InfoGet(clientInfo.clientAppVersion, clientInfo.apiKey, clientInfo.clientOsVersion,
                clientInfo.clientOsName, clientInfo.clientId, clientInfo.deviceType), response)
    }
}
