package co.uk.evmeto.manage.net.tesco.apis

import co.uk.evmeto.manage.net.tesco.models.Mpn
import co.uk.evmeto.manage.net.tesco.models.Otac
import co.uk.evmeto.manage.net.tesco.models.OtacResponse
import co.uk.evmeto.manage.net.tesco.models.Password_reset_body
import co.uk.evmeto.manage.net.tesco.models.PinCreateResponse
import co.uk.evmeto.manage.net.tesco.models.PinDeleteResponse
import co.uk.evmeto.manage.net.tesco.models.PinStatusResponse
import co.uk.evmeto.manage.net.tesco.models.Pin_create_body
import co.uk.evmeto.manage.net.tesco.models.Reset_detailsResponse
import co.uk.evmeto.manage.net.tesco.models.TokenResponse
import co.uk.evmeto.manage.net.tesco.models.UserResponse
import co.uk.evmeto.manage.net.tesco.models.Validate_username_password_body

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

interface AuthenticationApi {

    /**
     * Logout endpoint - end session
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @return [Single]<[Response]<[ResponseBody]>>
     */
    @DELETE("/auth/v1/logout")
    fun authV1LogoutDelete(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?): Single<Response<ResponseBody>>

    /**
     * Get One Time Access Code (OTAC)
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param deviceType Type of device making the request
     * @param mpn MPN body
     * @return [Single]<[OtacResponse]>
     */
    @POST("/auth/v1/otac")
    fun authV1OtacPost(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?, @Body mpn: Mpn?): Single<OtacResponse>

    /**
     * Delete PIN
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @param validateUsernamePasswordBody Body for username/password
     * @return [Single]<[PinDeleteResponse]>
     */
    @HTTP(method = "DELETE", path = "/auth/v1/pin/delete", hasBody = true)
    fun authV1PinDeleteDelete(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?, @Body validateUsernamePasswordBody: Validate_username_password_body?): Single<PinDeleteResponse>

    /**
     * Creates a pin
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @param pinCreateBody Body for create pin request
     * @return [Single]<[PinCreateResponse]>
     */
    @POST("/auth/v1/pin")
    fun authV1PinPost(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?, @Body pinCreateBody: Pin_create_body?): Single<PinCreateResponse>

    /**
     * Get status of user's pin
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @return [Single]<[PinStatusResponse]>
     */
    @GET("/auth/v1/pin/status")
    fun authV1PinStatusGet(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?): Single<PinStatusResponse>

    /**
     * Get new token using refresh token
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @param grantType Grant type
     * @param refreshToken Refresh token
     * @return [Single]<[TokenResponse]>
     */
    @PUT("/auth/v1/refresh")
    @FormUrlEncoded
    fun authV1RefreshPut(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?, @Field("grant_type") grantType: kotlin.String?, @Field("refresh_token") refreshToken: kotlin.String?): Single<TokenResponse>

    /**
     * Get new token using OTAC
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param grantType Grant type
     * @param clientSecret Client secret
     * @param deviceType Type of device making the request
     * @param otac OTAC body
     * @return [Single]<[TokenResponse]>
     */
    @POST("/auth/v1/token")
    fun authV1TokenPost(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("grant_type") grantType: kotlin.String?, @Header("client_secret") clientSecret: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?, @Body otac: Otac?): Single<TokenResponse>

    /**
     * Get User password reset details
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @return [Single]<[Reset_detailsResponse]>
     */
    @GET("/auth/v1/user/password_reset_details")
    fun authV1UserPasswordResetDetailsGet(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?): Single<Reset_detailsResponse>

    /**
     * Reset a User&#39;s password
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @param passwordResetBody Password body
     * @return [Single]<[Response]<[ResponseBody]>>
     */
    @POST("/auth/v1/user/password_reset")
    fun authV1UserPasswordResetPost(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?, @Body passwordResetBody: Password_reset_body?): Single<Response<ResponseBody>>

    /**
     * Update user
     *
     * @param clientAppVersion Identifies the build version of the calling applicaton
     * @param apiKey Identifies the consuming application in order for the API Gateway to process the request
     * @param clientOsVersion Identifies the operating system version of the device
     * @param clientOsName Identifies the operating system of the device
     * @param clientId Identifies the consuming application in order for the Backend to process the request
     * @param authorization Authorization token
     * @param deviceType Type of device making the request
     * @param validateUsernamePasswordBody Body for username/password
     * @return [Single]<[UserResponse]>
     */
    @PUT("/auth/v1/user")
    fun authV1UserPut(@Header("clientAppVersion") clientAppVersion: kotlin.String?, @Header("apiKey") apiKey: kotlin.String?, @Header("clientOsVersion") clientOsVersion: kotlin.String?, @Header("clientOsName") clientOsName: kotlin.String?, @Header("clientId") clientId: kotlin.String?, @Header("Authorization") authorization: kotlin.String?, @Header("deviceType") deviceType: kotlin.String?, @Body validateUsernamePasswordBody: Validate_username_password_body?): Single<UserResponse>
}
