package co.uk.evmeto.manage.net.tesco.apis

import co.uk.evmeto.manage.net.tesco.models.AccountResponse
import co.uk.evmeto.manage.net.tesco.models.AllowancesResponse
import co.uk.evmeto.manage.net.tesco.models.BillDetailsResponse
import co.uk.evmeto.manage.net.tesco.models.BillSummariesResponse
import co.uk.evmeto.manage.net.tesco.models.BundlesResponse
import co.uk.evmeto.manage.net.tesco.models.Change_bundles_body
import co.uk.evmeto.manage.net.tesco.models.TariffResponse

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path

interface AccountApi {

    /**
     * Bill details for a single bill
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @param invoiceNumber Invoice number for bill
     * @return [Single]<[BillDetailsResponse]>
     */
    @GET("/accounts/v1/bill_details/{invoice_number}")
    fun accountsV1BillDetailsInvoiceNumberGet(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?, @Path("invoice_number") invoiceNumber: kotlin.String?): Single<BillDetailsResponse>

    /**
     * Return list of bill summaries
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @return [Single]<[BillSummariesResponse]>
     */
    @GET("/accounts/v1/bill_summaries")
    fun accountsV1BillSummariesGet(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?): Single<BillSummariesResponse>

    /**
     * Get the summary data of the customer
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @return [Single]<[AccountResponse]>
     */
    @GET("/accounts/v1/customer_summary")
    fun accountsV1CustomerSummaryGet(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?): Single<AccountResponse>

    /**
     * Get the Allowance Usage and Charges for a selected mobile subscription
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @param mpn The MPN of a particular subscription on an account.
     * @return [Single]<[AllowancesResponse]>
     */
    @GET("/accounts/v1/subscriptions/allowance_usage_and_charges/{mpn}")
    fun accountsV1SubscriptionsAllowanceUsageAndChargesMpnGet(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?, @Path("mpn") mpn: kotlin.String?): Single<AllowancesResponse>

    /**
     * Get the details of the bundles attached to a mobile subscription
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @param mpn The MPN of a particular subscription on an account.
     * @return [Single]<[BundlesResponse]>
     */
    @GET("/accounts/v1/subscriptions/bundles/{mpn}")
    fun accountsV1SubscriptionsBundlesMpnGet(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?, @Path("mpn") mpn: kotlin.String?): Single<BundlesResponse>

    /**
     * Change a bundle for a selected mobile subscription
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @param mpn The MPN of a particular subscription on an account.
     * @param changeBundlesBody Body for change bundles request
     * @return [Single]<[Response]<[ResponseBody]>>
     */
    @PUT("/accounts/v1/subscriptions/bundles/{mpn}")
    fun accountsV1SubscriptionsBundlesMpnPut(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?, @Path("mpn") mpn: kotlin.String?, @Body changeBundlesBody: Change_bundles_body?): Single<Response<ResponseBody>>

    /**
     * Get the tariff of a mobile subscription
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @param mpn The MPN of a particular subscription on an account.
     * @return [Single]<[TariffResponse]>
     */
    @GET("/accounts/v1/subscriptions/tariff/{mpn}")
    fun accountsV1SubscriptionsTariffMpnGet(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?, @Path("mpn") mpn: kotlin.String?): Single<TariffResponse>
}
