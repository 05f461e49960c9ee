/*
 * Declares the Retrofit service for the backend, and a factory that builds it. Every endpoint path
 * begins with the app platform id. Device-scoped calls add the device id, and some also add a
 * session id. Most calls return the body as raw text in a `Response<String?>`, which callers then
 * parse themselves. Transaction posts, session updates and RFV posts return the untouched
 * `ResponseBody`, while `postImpression` gets Moshi-parsed `IdResponse`. `getUrl` ignores the base
 * URL and fetches an absolute address, which is how `loadAllPages` follows "next" links. Some
 * endpoints are declared more than once, differing only in query parameters or body type.
 */
package network.response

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
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Interface representing the API GET/POST/PUT/PATCH requests that are sent to the backend
 */
internal interface NamiApi {
    @GET("{appPlatformId}/products/")
    suspend fun getProducts(
        @Path("appPlatformId") appPlatformId: String
    ): Response<String?>?

    @GET("{appPlatformId}/device/{deviceId}/paywalls/")
    suspend fun getDevicePaywalls(
        @Path("appPlatformId") appPlatformId: String, @Path("deviceId") deviceId: String
    ): Response<String?>?

    @GET("{appPlatformId}/device/{deviceId}/paywalls/")
    suspend fun getDevicePaywallsByLanguage(
        @Path("appPlatformId") appPlatformId: String,
        @Path("deviceId") deviceId: String,
        @Query("language") languageCode: String
    ): Response<String?>?

    @GET("{appPlatformId}/paywalls/")
    suspend fun getPaywalls(
        @Path("appPlatformId") appPlatformId: String, @Query("sdk_version") sdkVersion: String
    ): Response<String?>?

    @GET("{appPlatformId}/paywalls/")
    suspend fun getPaywallsForLanguage(
        @Path("appPlatformId") appPlatformId: String, @Query("sdk_version") sdkVersion: String, @Query("language") languageCode: String
    ): Response<String?>?

    @GET("{appPlatformId}/campaign_rules/")
    suspend fun getCampaignRules(
        @Path("appPlatformId") appPlatformId: String
    ): Response<String?>?

    @GET("{appPlatformId}/campaign_rules/")
    suspend fun getCampaignRulesWithVersion(
        @Path("appPlatformId") appPlatformId: String,
        @Query("language") languageCode: String,
        @Query("sdk_version") sdkVersion: String
    ): Response<String?>?

    @GET("{appPlatformId}/device/{deviceId}/campaign_rules/")
    suspend fun getDeviceCampaignRules(
        @Path("appPlatformId") appPlatformId: String,
        @Path("deviceId") deviceId: String
    ): Response<String?>?

    @GET("{appPlatformId}/device/{deviceId}/campaign_rules/")
    suspend fun getDeviceCampaignRulesForLanguage(
        @Path("appPlatformId") appPlatformId: String,
        @Path("deviceId") deviceId: String,
        @Query("language") languageCode: String
    ): Response<String?>?

    @GET("{appPlatformId}/device/{deviceId}/active_entitlements/")
    suspend fun getActiveEntitlements(
        @Path("appPlatformId") appId: String, @Path("deviceId") deviceId: String?
    ): Response<String?>?

    @GET("{appPlatformId}/device/{deviceId}/profile/")
    suspend fun getDeviceProfile(
        @Path("appPlatformId") appId: String, @Path("deviceId") deviceId: String?
    ): Response<String?>?

    @PUT("{appPlatformId}/device/{deviceId}/login/")
    suspend fun loginDevice(
        @Path("appPlatformId") appId: String, @Path("deviceId") deviceId: String?, @Body requestBody: LoginRequest
    ): Response<String?>?

    @PUT("{appPlatformId}/device/{deviceId}/logout/")
    suspend fun logoutDevice(
        @Path("appPlatformId") appId: String, @Path("deviceId") deviceId: String?
    ): Response<String?>?

    @POST("{appPlatformId}/device/{deviceId}/transaction/")
    suspend fun postTransaction(
        @Path("appPlatformId") appId: String, @Path("deviceId") deviceId: String, @Body transaction: TransactionRequest
    ): Response<ResponseBody?>?

    @POST("{appPlatformId}/device/{deviceId}/transaction/")
    suspend fun postAmazonTransaction(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String,
        @Body transaction: AmazonTransactionRequest
    ): Response<ResponseBody?>?

    @PUT("{appPlatformId}/device/{deviceId}/purchase_event/")
    suspend fun validatePurchase(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String?,
        @Body requestBody: PurchaseValidationRequest
    ): Response<String?>?

    @PUT("{appPlatformId}/device/{deviceId}/purchase_event/")
    suspend fun validateAmazonPurchase(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String?,
        @Body requestBody: AmazonPurchaseValidationRequest
    ): Response<String?>?

    @POST("{appPlatformId}/device/{deviceId}/session/")
    suspend fun createSession(
        @Path("appPlatformId") appId: String, @Path("deviceId") deviceId: String, @Body body: SessionRequest
    ): Response<String?>?

    @PATCH("{appPlatformId}/device/{deviceId}/session/{sessionId}/")
    suspend fun updateSession(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String,
        @Path("sessionId") sessionId: String,
        @Body body: SessionRequest
    ): Response<ResponseBody?>?

    @GET("{appPlatformId}/config/")
    suspend fun getConfig(
        @Path("appPlatformId") appPlatformId: String
    ): Response<String?>?

    @POST("{appPlatformId}/device/")
    suspend fun registerDevice(
        @Path("appPlatformId") appPlatformId: String, @Body requestBody: DeviceRequestBody
    ): Response<String?>?

    @PATCH("{appPlatformId}/device/{deviceId}/")
    suspend fun updateDeviceAdvertisingId(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String,
        @Body requestBody: DeviceRequestAdvertisingIdBody
    ): Response<String?>?

    @PATCH("{appPlatformId}/device/{deviceId}/")
    suspend fun updateDeviceVendorId(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String,
        @Body requestBody: DeviceRequestVendorIdBody
    ): Response<String?>?

    @PATCH("{appPlatformId}/device/{deviceId}/")
    suspend fun updateDeviceCustomerDataPlatformId(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String,
        @Body requestBody: DeviceRequestCustomerDataPlatformIdBody
    ): Response<String?>?

    @PUT("{appPlatformId}/device/{deviceId}/")
    suspend fun updateDevice(
        @Path("appPlatformId") appPlatformId: String,
        @Path("deviceId") deviceId: String,
        @Body requestBody: DeviceRequestBody
    ): Response<String?>?

    @POST("{appPlatformId}/device/{deviceId}/impression/")
    suspend fun postImpression(
        @Path("appPlatformId") appPlatformId: String,
        @Path("deviceId") deviceId: String,
        @Body impressionRequest: ImpressionRequest
    ): Response<IdResponse?>?

    @POST("{appPlatformId}/device/{deviceId}/rfv/")
    suspend fun postRfvData(
        @Path("appPlatformId") appId: String,
        @Path("deviceId") deviceId: String,
        @Body rfvData: RfvData
    ): Response<ResponseBody?>?

    @GET
    suspend fun getUrl(
        @Url url: String
    ): Response<String?>?

    /**
     * A class that facilitates in the instantiations of NamiApi instances.
     */
    companion object ApiFactory {
        /**
         *    Creates an instance of NamiApi using the supplied client and base URL.
         *
         * @param baseUrl represents the base URL for API requests.
         * @param client represents an instance of OkHttpClient used for performing the HTTP request.
         * @param moshi the Moshi instance used to convert JSON bodies.
         * @return an instance of NamiApi initialized with the supplied client and base URL.
         */
        fun createApi(baseUrl: String, client: OkHttpClient, moshi: Moshi): NamiApi {
            // Retrofit uses the first converter factory that accepts a type, so the order here
            // matters. Scalars comes first, so it claims every `String` return and passes the body
            // through as plain text. If Moshi came first, it would try to decode those bodies as
            // JSON string literals. Moshi then handles everything Scalars declines, such as the
            // request body classes and `IdResponse`. `ResponseBody` returns are handled by
            // Retrofit's built-in converter before either factory. `baseUrl` must end with "/",
            // otherwise the builder throws `IllegalArgumentException`.
            return Retrofit.Builder().client(client).baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
                .create(NamiApi::class.java)
        }
    }
}
