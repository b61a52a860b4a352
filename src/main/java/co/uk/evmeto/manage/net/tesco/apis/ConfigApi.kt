package co.uk.evmeto.manage.net.tesco.apis

import co.uk.evmeto.manage.net.tesco.models.InfoResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Single GET that sends no Authorization header and no body. It takes the same six headers, in the
 * same order, as the content methods, and Retrofit omits any header whose value is null.
 */
interface ConfigApi {

    /**
     * Get API information
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param deviceType Type of device making the request
     * @return [Single]<[InfoResponse]>
     */
    @GET("/config/v1/info")
    fun configV1InfoGet(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?): Single<InfoResponse>
}
