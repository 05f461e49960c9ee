package com.callerix.dm.rn.android.modules.gigya

import android.annotation.SuppressLint
import android.app.Application
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.callerix.dm.rn.android.modules.gigya.model.NFLGigyaAccount
import com.valsafen.android.internal.au.a
import com.valsafen.android.internal.n.g1
import com.squareup.moshi.Moshi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GigyaModule(
    val reactContext: ReactApplicationContext,
    val coroutineContextProvider: a = a()
) :
    ReactContextBaseJavaModule(reactContext) {

    private fun callback(promise: Promise) = object : GigyaCallback<GigyaApiResponse>() {
        override fun onError(error: GigyaError?) {

            // When error is null, the code, data and message are all null, but the promise is
            // still rejected.
            promise.reject(

                // Error code
                error?.errorCode?.toString(),

                // Optional error data
                error?.data ?: error?.localizedMessage,

                // Message/ Exception cause
                Exception(error?.localizedMessage)
            )
        }

        override fun onSuccess(response: GigyaApiResponse?) {
            // A null response resolves with null rather than rejecting.
            promise.resolve(response?.asJson())
        }
    }

    /**
     * JavaScript looks the module up by this name, so changing it breaks every caller.
     */
    override fun getName(): String {
        return "GigyaModule"
    }

    /**
     * This is a getter with no backing field, so each access calls Gigya.getInstance again rather
     * than reusing a cached instance.
     */
    @get:g1
    val gSAPI
        get() = Gigya.getInstance(NFLGigyaAccount::class.java)

    /**
     * Initializes the Gigya SDK with the provided API key, API domain, and CNAME.
     *
     * @param apiKey The API key used for authentication.
     * @param apiDomain The API domain to connect to.
     * @param cname The CNAME for the API.
     * @param promise The promise resolved once the SDK is initialized.
     */
    @ReactMethod
    fun initSDK(
        apiKey: String,
        apiDomain: String,
        cname: String,
        promise: Promise
    ) {
        // The Application is set before gSAPI is first read, since every read of gSAPI calls
        // Gigya.getInstance.
        Gigya.setApplication(reactContext.applicationContext as Application)
        gSAPI.init(apiKey, apiDomain, cname)
        promise.resolve(null)
    }

    /**
     * Checks whether the current session is valid or not.
     *
     * @param promise The promise to resolve with the current session validity.
     */
    @ReactMethod
    fun isSessionValid(promise: Promise) {
        // A missing session counts as invalid, because null is not equal to true.
        promise.resolve(gSAPI.getSession()?.isValid == true)
    }

    /**
     * Clears the session if the user is logged in.
     *
     * @param promise The promise to resolve after clearing the session.
     */
    @ReactMethod
    fun clearSession(promise: Promise) {
        // Logout is skipped when nobody is logged in. The promise resolves right away in both
        // cases and doesn't wait for a logout result, unlike logout().
        if (gSAPI.isLoggedIn()) {
            gSAPI.logout()
        }
        promise.resolve(null)
    }

    /**
     * Logs in the user with the provided loginId and password.
     *
     * @param loginId The loginId of the user.
     * @param password The password of the user.
     * @param params Additional parameters for the login request.
     * @param promise The promise to resolve or reject based on the login result.
     */
    @ReactMethod
    fun login(
        loginId: String,
        password: String,
        params: ReadableMap,
        promise: Promise
    ) {
        // Caller keys are kept, but loginID and password below always replace same-named keys from
        // params.
        val login: MutableMap<String, Any?> = params.toHashMap()
        login["loginID"] = loginId
        login["password"] = password

        // This is written after the caller's params are copied, so it always overrides any
        // sessionExpiration the caller passed; sso() uses the same -2.
        login["sessionExpiration"] = -2

        gSAPI.login(login, loginCallback(promise))
    }

    /**
     * Registers a new user with the provided email, password, and optional parameters.
     *
     * @param email The email of the user to be registered.
     * @param password The password of the user to be registered.
     * @param params Additional parameters for the registration request.
     * @param promise The promise to resolve or reject based on the registration result.
     */
    @ReactMethod
    fun register(
        email: String,
        password: String,
        params: ReadableMap,
        promise: Promise
    ) {
        gSAPI.register(email, password, params.toHashMap(), loginCallback(promise))
    }

    fun loginCallback(
        promise: Promise,
        socialLogin: Boolean = false
    ): GigyaLoginCallback<NFLGigyaAccount> {
        return object : GigyaLoginCallback<NFLGigyaAccount>() {

            @SuppressLint("CheckResult")
            override fun onSuccess(account: NFLGigyaAccount?) {
                GlobalScope.launch {
                    try {
                        // Serialization runs inside the try, so a Moshi failure rejects with
                        // "7500" instead of escaping the coroutine.
                        withContext(coroutineContextProvider.a()) {
                            val moshi = Moshi.Builder().build()
                            val adapter = moshi.adapter(NFLGigyaAccount::class.java)

                            com.valsafen.android.internal.kj0.b.a.a("Parsed Account correctly")
                            promise.resolve(adapter.toJson(account))
                        }
                    } catch (e: Exception) {
                        promise.reject("7500", e.localizedMessage, e)
                    }
                }
            }

            override fun onError(error: GigyaError?) {

                // Error code 206001 is resolved with its data instead of being rejected
                if (error != null && error.errorCode == 206001) {
                    promise.resolve(error.data)
                } else {
                    promise.reject(

                        // Error code
                        error?.errorCode?.toString(),

                        // Optional error data
                        error?.data ?: error?.localizedMessage,

                        // Message/ Exception cause
                        Exception(error?.localizedMessage)
                    )
                }
            }

            override fun onOperationCanceled() {
                // Cancellation rejects with a fixed code and message and no cause.
                promise.reject("200001", "Operation canceled")
            }
        }
    }

    /**
     * Logs out the current user.
     *
     * @param promise The promise to resolve or reject based on the logout result.
     */
    @ReactMethod
    fun logout(
        promise: Promise
    ) {
        gSAPI.logout(callback(promise))
    }

    /**
     * Retrieves the account information of the current user.
     *
     * @param params The parameters for the api called
     * @param promise The promise to resolve or reject based on the account retrieval result.
     */
    @ReactMethod
    fun getAccount(
        params: ReadableMap,
        promise: Promise,
    ) {

        // The first argument is true only when params has an "include" key. The full params map is
        // still sent either way.
        gSAPI.getAccount(
            params.hasKey("include"),
            params.toHashMap(),
            loginCallback(promise)
        )
    }

    /**
     * Retrieves the conflicting account information based on the provided registration token.
     *
     * @param regToken The registration token used to retrieve the conflicting account.
     * @param promise The promise to resolve or reject based on the conflicting account retrieval result.
     */
    @ReactMethod
    fun getConflictingAccount(
        regToken: String,
        promise: Promise
    ) {
        // regToken is the only parameter sent to accounts.getConflictingAccount.
        val gigyaParams: MutableMap<String, Any> = HashMap()
        gigyaParams["regToken"] = regToken
        gSAPI.send("accounts.getConflictingAccount", gigyaParams, callback(promise))
    }

    /**
     * Initiates the "Forgot Password" process for a given email.
     *
     * @param email The email address of the user for password reset.
     * @param promise The promise to resolve or reject based on the response from the server.
     */
    @ReactMethod
    fun forgotPassword(email: String, promise: Promise) {
        gSAPI.forgotPassword(email, callback(promise))
    }

    /**
     * Sets the account information based on the provided parameters.
     *
     * @param params The parameters for setting the account information.
     * @param promise The promise to resolve or reject based on the response from the server.
     */
    @ReactMethod
    fun setAccount(params: ReadableMap, promise: Promise) {
        gSAPI.send("accounts.setAccountInfo", params.toHashMap(), callback(promise))
    }

    /**
     * Search for data from a gigya datasource
     */
    @ReactMethod
    fun search(
        _query: String,
        _querySig: String,
        _expTime: String,
        promise: Promise
    ) {

        val params: MutableMap<String, Any> = HashMap()

        params["query"] = _query
        params["querySig"] = _querySig
        params["expTime"] = _expTime

        gSAPI.send("ds.search", params, callback(promise))
    }

    /**
     * Store data to a gigya datasource
     */
    @ReactMethod
    fun store(
        _type: String,
        _oid: String,
        _uid: String,
        _data: String,
        promise: Promise
    ) {

        val params: MutableMap<String, Any> = HashMap()
        params["data"] = _data
        params["type"] = _type
        params["oid"] = _oid
        params["UID"] = _uid

        gSAPI.send("ds.store", params, callback(promise))
    }

    /**
     * Verify an ongoing log in and complete it.
     */
    @ReactMethod
    fun verifyLogin(
        params: ReadableMap,
        promise: Promise
    ) {
        // Only UID is read from params, and every other key is ignored.
        gSAPI.verifyLogin(params.getString("UID"), loginCallback(promise))
    }

    /**
     * Sends accounts.finalizeRegistration with the given parameters.
     *
     * @param params The parameters for the api called
     */
    @ReactMethod
    fun finalizeRegistration(params: ReadableMap, promise: Promise) {
        gSAPI.send("accounts.finalizeRegistration", params.toHashMap(), callback(promise))
    }

    /**
     * Call out to accounts.sso to log in the user.
     */
    @ReactMethod
    fun sso(params: ReadableMap, promise: Promise) {
        // The caller's params are nested under rp_context rather than sent as top-level request
        // parameters.
        val ssoParams = mapOf(
            "rp_context" to params.toHashMap(),
            "sessionExpiration" to -2
        )

        gSAPI.sso(ssoParams,object: GigyaLoginCallback<NFLGigyaAccount>() {
                override fun onSuccess(account: NFLGigyaAccount?) {
                    GlobalScope.launch {
                        try {
                            withContext(coroutineContextProvider.a()) {
                                val moshi =
                                    Moshi.Builder().build()
                                val adapter =
                                    moshi.adapter(NFLGigyaAccount::class.java)

                                com.valsafen.android.internal.kj0.b.a.a("Parsed Account correctly")
                                promise.resolve(adapter.toJson(account))
                            }
                        } catch (e: Exception) {
                            // The sso flow reports serialization failure with its own code, where
                            // loginCallback() uses "7500".
                            promise.reject("GIGYA.SSO.PARSING.FAILED", e.localizedMessage, e)
                        }
                    }
                }

                // Unlike loginCallback(), this never resolves on error, so code 206001 is rejected
                // here too.
                override fun onError(e: GigyaError?) {
                    promise.reject(
                        e?.errorCode?.toString(),
                        e?.data ?: e?.localizedMessage,
                        Exception(e?.localizedMessage)
                    )
                }

                override fun onOperationCanceled() {
                    // Only a code is given, so the rejection carries no message or cause.
                    promise.reject("GIGYA.SSO.OPERATION.CANCELLED")
                }
            })
    }
}
