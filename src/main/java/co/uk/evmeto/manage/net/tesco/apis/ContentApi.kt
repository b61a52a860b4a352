package co.uk.evmeto.manage.net.tesco.apis

import co.uk.evmeto.manage.net.tesco.models.App_linksResponse
import co.uk.evmeto.manage.net.tesco.models.FaqResponse
import co.uk.evmeto.manage.net.tesco.models.Roaming_pricesResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Read-only content endpoints. None of them sends an Authorization header, a path value or a body,
 * so their only inputs are the six headers, always in the order clientAppVersion, apiKey,
 * clientOsVersion, clientOsName, clientId, deviceType. They are all nullable Strings, so swapped
 * positional arguments still compile. A null value drops that header from the request instead of
 * failing locally. Paths begin with a slash, so they resolve from the host root of the base URL
 * and ignore any base path.
 */
interface ContentApi {

    /**
     * Retrieve app links
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param deviceType Type of device making the request
     * @return [Single]<[App_linksResponse]>
     */
    @GET("/content/v1/app_links")
    fun contentV1AppLinksGet(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?): Single<App_linksResponse>

    /**
     * Retrieve FAQs
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param deviceType Type of device making the request
     * @return [Single]<[FaqResponse]>
     */
    @GET("/content/v1/faqs")
    fun contentV1FaqsGet(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?): Single<FaqResponse>

    /**
     * Retrieve roaming prices
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param deviceType Type of device making the request
     * @return [Single]<[Roaming_pricesResponse]>
     */
    @GET("/content/v1/roaming_prices")
    fun contentV1RoamingPricesGet(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?): Single<Roaming_pricesResponse>
}
