/*
 * Declares the Retrofit endpoints the SDK calls, each a suspend function that Retrofit turns into
 * an HTTP request built from the annotated relative path, path segments, query parameters and JSON
 * body. Every fixed path starts with the app platform ID, and device-scoped calls add the device
 * ID after it, so both must be known before those calls run. Most calls return Response<String>,
 * leaving the raw body for the caller to decode, while the impression, session update, transaction
 * and RFV calls return an IdResponse or a ResponseBody instead. fetchUrl stands apart and takes a
 * whole URL, which ListFetcher uses to follow page links.
 */
package network

import com.mirivan.api.model.RfvData
import com.mirivan.api.request.DeviceRequestAdvertisingIdBody
import com.mirivan.api.request.DeviceRequestBody
import com.mirivan.api.request.DeviceRequestCustomerDataPlatformIdBody
import com.mirivan.api.request.DeviceRequestVendorIdBody
import com.mirivan.api.request.ImpressionRequest
import com.mirivan.api.request.LoginRequest
import com.mirivan.api.request.PurchaseValidationRequest
import com.mirivan.api.request.SessionRequest
import com.mirivan.api.request.TransactionRequest
import com.mirivan.api.request.amazon.AmazonPurchaseValidationRequest
import com.mirivan.api.request.amazon.AmazonTransactionRequest
import com.mirivan.api.response.IdResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Paths are relative, so Retrofit resolves them against the base URL the service is built with,
 * and a base URL without a trailing slash would lose its last segment. Path values are URL-encoded
 * by default, so an ID containing a slash stays a single segment.
 */
internal interface ApiService {
    // Products, Paywalls, Campaign Rules
    @GET("{appPlatformId}/products/")
    suspend fun getProducts(@Path("appPlatformId") appPlatformId: String): Response<String>

    @GET("{appPlatformId}/config/")
    suspend fun getConfig(@Path("appPlatformId") appPlatformId: String): Response<String>

    /**
     * Shares its URL with getPaywallsForVersion; this variant sends both sdk_version and language
     * in the query string.
     */
    @GET("{appPlatformId}/paywalls/")
    suspend fun getPaywalls(
        @Path("appPlatformId") appPlatformId: String,
        @Query("sdk_version") sdkVersion: String,
        @Query("language") languageCode: String
    ): Response<String>

    /**
     * Leaves out the language parameter, so the query string carries only sdk_version.
     */
    @GET("{appPlatformId}/paywalls/")
    suspend fun getPaywallsForVersion(
        @Path("appPlatformId") appPlatformId: String,
        @Query("sdk_version") sdkVersion: String
    ): Response<String>

    /**
     * Device-scoped counterpart of the paywall fetch, with the deviceId segment inserted between
     * the platform ID and paywalls/.
     */
    @GET("{appPlatformId}/device/{deviceId}/paywalls/")
    suspend fun getDevicePaywalls(
        @Path("appPlatformId") appPlatformId: String,
        @Path("deviceId") deviceId: String,
        @Query("language") languageCode: String
    ): Response<String>

    /**
     * Same URL as getDevicePaywalls but with no query string at all.
     */
    @GET("{appPlatformId}/device/{deviceId}/paywalls/")
    suspend fun getDevicePaywallList(
        @Path("appPlatformId") appPlatformId: String,
        @Path("deviceId") deviceId: String
    ): Response<String>

    /**
     * Same as getCampaignRulesAll apart from the added language query parameter.
     */
    @GET("{appPlatformId}/campaign_rules/")
    suspend fun getCampaignRules(
        @Path("appPlatformId") appPlatformId: String,
        @Query("language") languageCode: String
    ): Response<String>

    @GET("{appPlatformId}/campaign_rules/")
    suspend fun getCampaignRulesAll(
        @Path("appPlatformId") appPlatformId: String
    ): Response<String>

    /**
     * The campaign rule fetches pair up like the paywall fetches: platform-wide or per device,
     * each with or without language.
     */
    @GET("{appPlatformId}/device/{deviceId}/campaign_rules/")
    suspend fun getDeviceCampaignRules(
        @Path("appPlatformId") appPlatformId: String,
        @Path("deviceId") deviceId: String,
        @Query("language") languageCode: String
    ): Response<String>

    @GET("{appPlatformId}/device/{deviceId}/campaign_rules/")
    suspend fun getDeviceCampaignRulesAll(
        @Path("appPlatformId") appPlatformId: String,
        @Path("deviceId") deviceId: String
    ): Response<String>

    // Device
    @POST("{appPlatformId}/device/")
    suspend fun postDevice(
        @Path("appPlatformId") appPlatformId: String,
        @Body requestBody: DeviceRequestBody
    ): Response<String>

    /**
     * Sends the same DeviceRequestBody that postDevice sends, but to a URL that names an existing
     * device ID.
     */
    @PUT("{appPlatformId}/device/{deviceId}/")
    suspend fun putDevice(
        @Path("appPlatformId") appPlatformId: String,
        @Path("deviceId") deviceId: String,
        @Body requestBody: DeviceRequestBody
    ): Response<String>

    /**
     * This method and the next two share one PATCH URL, and only the body class decides which
     * fields go out, so a vendor ID, CDP ID or advertising ID can each be sent alone.
     */
    @PATCH("{appPlatformId}/device/{deviceId}/")
    suspend fun patchDeviceVendorId(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String,
        @Body requestBody: DeviceRequestVendorIdBody
    ): Response<String>

    @PATCH("{appPlatformId}/device/{deviceId}/")
    suspend fun patchDeviceCustomerDataPlatformId(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String,
        @Body requestBody: DeviceRequestCustomerDataPlatformIdBody
    ): Response<String>

    @PATCH("{appPlatformId}/device/{deviceId}/")
    suspend fun patchDeviceAdvertisingId(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String,
        @Body requestBody: DeviceRequestAdvertisingIdBody
    ): Response<String>

    @PUT("{appPlatformId}/device/{deviceId}/login/")
    suspend fun putLogin(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String?,
        @Body requestBody: LoginRequest
    ): Response<String>

    @PUT("{appPlatformId}/device/{deviceId}/logout/")
    suspend fun putLogout(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String?
    ): Response<String>

    @GET("{appPlatformId}/device/{deviceId}/profile/")
    suspend fun getProfile(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String?
    ): Response<String>

    /**
     * Like getProfile, this is a plain GET keyed only by platform and device.
     */
    @GET("{appPlatformId}/device/{deviceId}/active_entitlements/")
    suspend fun getActiveEntitlements(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String?
    ): Response<String>

    // Purchase
    @PUT("{appPlatformId}/device/{deviceId}/purchase_event/")
    suspend fun putPurchaseEvent(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String?,
        @Body requestBody: PurchaseValidationRequest
    ): Response<String>

    // Impression
    @POST("{appPlatformId}/device/{deviceId}/impression/")
    suspend fun postImpression(
        @Path("appPlatformId") appPlatformId: String,
        @Path("deviceId") deviceId: String,
        @Body impressionRequest: ImpressionRequest
    ): Response<IdResponse>

    // Session
    @POST("{appPlatformId}/device/{deviceId}/session/")
    suspend fun postSession(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String,
        @Body body: SessionRequest
    ): Response<String>

    /**
     * Although it is named putSession, it is annotated PATCH, and it targets one session by the ID
     * in its path, using the same SessionRequest type that postSession sends to the collection
     * URL.
     */
    @PATCH("{appPlatformId}/device/{deviceId}/session/{sessionId}/")
    suspend fun putSession(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String,
        @Path("sessionId") sessionId: String,
        @Body body: SessionRequest
    ): Response<ResponseBody>

    // Transaction
    @POST("{appPlatformId}/device/{deviceId}/transaction/")
    suspend fun postTransaction(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String,
        @Body transaction: TransactionRequest
    ): Response<ResponseBody>

    // Amazon Store Transaction
    @POST("{appPlatformId}/device/{deviceId}/transaction/")
    suspend fun postAmazonTransaction(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String,
        @Body transaction: AmazonTransactionRequest
    ): Response<ResponseBody>

    //Amazon
    @PUT("{appPlatformId}/device/{deviceId}/purchase_event/")
    suspend fun putAmazonPurchaseEvent(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String?,
        @Body requestBody: AmazonPurchaseValidationRequest
    ): Response<String>

    // RFV
    @POST("{appPlatformId}/device/{deviceId}/rfv/")
    suspend fun postRfv(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String,
        @Body rfvData: RfvData
    ): Response<ResponseBody>

    @GET
    suspend fun fetchUrl(@Url url: String): Response<String>
}
