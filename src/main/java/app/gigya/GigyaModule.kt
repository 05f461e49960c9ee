/*
 * Bridges the Gigya Android SDK to JavaScript as an Expo module. definition() registers each async
 * function name and sends its arguments to a member method. That method builds a parameter map and
 * calls the SDK with a callback that settles the Promise it was given. No state is kept in the
 * class: every method reaches the SDK through the gigya getter. Account results are turned into a
 * JSON string with Moshi on a worker context, while generic API responses resolve as their own
 * JSON form.
 */
package app.gigya

import android.app.Application
import com.facebook.react.bridge.ReadableMap
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.callerix.dm.rn.android.modules.gigya.model.NFLGigyaAccount
import com.squareup.moshi.Moshi
import coroutines.LaunchContextStore
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.kotlin.modules.ModuleDefinitionData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Log

/**
 * The coroutine context store is a constructor parameter with a default, so another store can be
 * passed in to choose where account serialization runs.
 */
class GigyaModule(val coroutineContextProvider: LaunchContextStore = LaunchContextStore()) : Module() {

    /**
     * Calls Gigya.getInstance with the account class on every read instead of caching the result,
     * so each method sees whatever instance the SDK returns at that moment, including after
     * initSdk.
     */
    val gigya: Gigya<NFLGigyaAccount>
        get() = Gigya.getInstance(NFLGigyaAccount::class.java)

    /**
     * Logs out only when a user is logged in, without passing a callback, and resolves null at
     * once in both cases, so JavaScript cannot tell whether a logout took place.
     */
    fun clearSession(promise: Promise) {
        if (gigya.isLoggedIn) {
            gigya.logout()
        }
        promise.resolve(null)
    }

    // sdk initialization
    fun initSdk(apiKey: String, apiDomain: String, cname: String, promise: Promise) {
        // This must run before the gigya getter on the next line, so the SDK has the application
        // context before init. With no React context it throws ReactContextLost and init is skipped.
        Gigya.setApplication(
            (appContext.reactContext ?: throw Exceptions.ReactContextLost()).applicationContext as Application
        )
        gigya.init(apiKey, apiDomain, cname)
        promise.resolve(null)
    }

    /**
     * Resolves false both when there is no session and when the session is not valid. The null
     * check must come first, because isValid is read only on a non-null session.
     */
    fun checkSession(promise: Promise) {
        val session = gigya.session
        promise.resolve(session != null && session.isValid)
    }

    // login/signup
    fun login2(loginId: String, password: String, params: ReadableMap, promise: Promise) {
        // Copies the caller's params into a mutable map. The three keys set next overwrite any
        // entries with the same names, so a loginID sent inside params is replaced by the loginId
        // argument.
        val map: MutableMap<String, Any> = params.toHashMap()
        map["loginID"] = loginId
        map["password"] = password
        // This value is fixed here whatever params holds; sso sets the same value.
        map["sessionExpiration"] = -2
        gigya.login(map, createLoginCallback(promise))
    }

    /**
     * Builds the login-style callback shared by login, register, getAccount and verifyLogin.
     * Success resolves account JSON, errors follow the code and message rule below, and
     * cancellation rejects with a fixed code.
     */
    fun createLoginCallback(promise: Promise, isSocial: Boolean = false): GigyaLoginCallback<NFLGigyaAccount> {
        return object : GigyaLoginCallback<NFLGigyaAccount>() {
            override fun onSuccess(result: NFLGigyaAccount?) {
                // Serialization runs in a coroutine on GlobalScope that switches to the store's
                // work context. The SDK callback therefore returns at once, and the promise is
                // settled later from that context.
                GlobalScope.launch {
                    try {
                        val coroutineContext = coroutineContextProvider.workContext()
                        withContext(coroutineContext) {
                            // A new Moshi instance and adapter are built on each success rather
                            // than shared.
                            val adapter = Moshi.Builder().build().adapter(NFLGigyaAccount::class.java)
                            Log.i("Parsed Account correctly")
                            val accountObj = adapter.toJson(result)
                            promise.resolve(accountObj)
                        }
                    } catch (e: Exception) {
                        // Any exception thrown while getting the work context or serializing
                        // becomes a rejection with this code instead of escaping the coroutine.
                        promise.reject("7500", e.localizedMessage, e)
                    }
                }
            }

            override fun onError(error: GigyaError?) {
                // error 206001 resolves with its data instead of rejecting
                if (error?.errorCode == 206001) {
                    promise.resolve(error?.data)
                } else {
                    // The code falls back to EUNSPECIFIED when the error or its code is null. The
                    // message is the error's data when that is present, otherwise its localized
                    // message. For example, an error with null data rejects with its localized
                    // message as the message text.
                    promise.reject(error?.errorCode?.toString() ?: "EUNSPECIFIED", if (error?.data != null) error?.data else error?.localizedMessage, Exception(error?.localizedMessage))
                }
            }

            override fun onOperationCanceled() {
                // Cancellation rejects with no underlying exception attached.
                promise.reject("200001", "Operation canceled", null)
            }
        }
    }

    fun logout2(promise: Promise) {
        // Unlike clearSession, this waits for the SDK's logout result and resolves with its JSON.
        gigya.logout(createCallback(promise))
    }

    fun register2(email: String, password: String, params: ReadableMap, promise: Promise) {
        // Passes params through unchanged, without the sessionExpiration entry that login adds.
        gigya.register(email, password, params.toHashMap(), createLoginCallback(promise))
    }

    fun forgotPassword2(email: String, promise: Promise) {
        gigya.forgotPassword(email, createCallback(promise))
    }

    fun getAccount2(params: ReadableMap, promise: Promise) {
        // The first argument is true whenever params contains an include key, whatever its value.
        // The whole map, include entry and all, is also sent as parameters.
        gigya.getAccount(
            params.hasKey("include"),
            params.toHashMap(),
            createLoginCallback(promise)
        )
    }

    fun sso(params: ReadableMap, promise: Promise) {
        // The caller's params are nested as a single map under rp_context rather than merged at
        // the top level as in login.
        gigya.sso(
            mapOf<String, Any?>(
                "rp_context" to params.toHashMap(),
                "sessionExpiration" to -2
            ),
            object : GigyaLoginCallback<NFLGigyaAccount>() {
                // Follows the same serialization path as createLoginCallback but uses its own
                // rejection codes.
                override fun onSuccess(result: NFLGigyaAccount?) {
                    GlobalScope.launch {
                        try {
                            val coroutineContext = coroutineContextProvider.workContext()
                            withContext(coroutineContext) {
                                val adapter = Moshi.Builder().build().adapter(NFLGigyaAccount::class.java)
                                Log.i("Parsed Account correctly")
                                val accountObj = adapter.toJson(result)
                                promise.resolve(accountObj)
                            }
                        } catch (e: Exception) {
                            promise.reject("GIGYA.SSO.PARSING.FAILED", e.localizedMessage, e)
                        }
                    }
                }

                // Unlike createLoginCallback, no error code here resolves the promise; every error
                // rejects.
                override fun onError(error: GigyaError?) {
                    // The Elvis form picks data when it is non-null, otherwise the localized
                    // message, which matches the rule in the other callbacks.
                    promise.reject(
                        error?.errorCode?.toString() ?: "EUNSPECIFIED",
                        error?.data ?: error?.localizedMessage,
                        Exception(error?.localizedMessage)
                    )
                }

                override fun onOperationCanceled() {
                    promise.reject("GIGYA.SSO.OPERATION.CANCELLED", null, null)
                }
            })
    }

    /**
     * Sends the three strings unchanged as ds.search parameters, and the response comes back as
     * JSON through createCallback.
     */
    fun search(_query: String, _querySig: String, _expTime: String, promise: Promise) {
        val map = HashMap<String, Any>()
        map.put("query", _query)
        map.put("querySig", _querySig)
        map.put("expTime", _expTime)
        gigya.send("ds.search", map, createCallback(promise))
    }

    /**
     * The uid argument is stored under the upper-case key UID, while the other three keys are
     * lower case.
     */
    fun store(_type: String, _oid: String, _uid: String, _data: String, promise: Promise) {
        val map = HashMap<String, Any>()
        map.put("data", _data)
        map.put("type", _type)
        map.put("oid", _oid)
        map.put("UID", _uid)
        gigya.send("ds.store", map, createCallback(promise))
    }

    fun verifyLogin2(params: ReadableMap, promise: Promise) {
        // Only the UID entry is read from params; every other entry is ignored.
        gigya.verifyLogin(
            params.getString("UID"),
            createLoginCallback(promise)
        )
    }

    fun setAccount(params: ReadableMap, promise: Promise) {
        // Forwards the whole params map as it is to accounts.setAccountInfo; no key is added or
        // checked here.
        gigya.send("accounts.setAccountInfo", params.toHashMap(), createCallback(promise))
    }

    fun getConflictingAccount(regToken: String, promise: Promise) {
        // The registration token is the only parameter sent.
        val map: MutableMap<String, Any> = HashMap()
        map["regToken"] = regToken
        gigya.send("accounts.getConflictingAccount", map, createCallback(promise))
    }

    fun finalizeRegistration(params: ReadableMap, promise: Promise) {
        // Like setAccount, the params go through without being checked or changed.
        gigya.send("accounts.finalizeRegistration", params.toHashMap(), createCallback(promise))
    }

    fun getAuthCode2(promise: Promise) {
        // Uses its own String callback because the result is a plain code rather than an API
        // response. Errors are handled the same way as in createCallback.
        gigya.getAuthCode(object : GigyaCallback<String>() {
            override fun onSuccess(authCode: String?) {
                promise.resolve(authCode)
            }

            override fun onError(error: GigyaError?) {
                promise.reject(
                    error?.errorCode?.toString() ?: "EUNSPECIFIED",
                    if (error?.data != null) error?.data else error?.localizedMessage,
                    Exception(error?.localizedMessage)
                )
            }
        })
    }

    /**
     * Serves every raw send call plus logout2 and forgotPassword2. A null response resolves the
     * promise with null.
     */
    private fun createCallback(promise: Promise): GigyaCallback<GigyaApiResponse> {
        return object : GigyaCallback<GigyaApiResponse>() {
            override fun onSuccess(result: GigyaApiResponse?) {
                promise.resolve(result?.asJson())
            }

            override fun onError(error: GigyaError?) {
                promise.reject(
                    error?.errorCode?.toString() ?: "EUNSPECIFIED",
                    if (error?.data != null) error?.data else error?.localizedMessage,
                    Exception(
                        error?.localizedMessage
                    )
                )
            }
        }
    }

    /**
     * Each JavaScript name maps to one member method, and several differ from the Kotlin names:
     * isSessionValid runs checkSession, and initSDK runs initSdk. Renaming either side means
     * updating the other to match.
     */
    override fun definition(): ModuleDefinitionData {
        return ModuleDefinition {
            Name("GigyaModule")

            // Expo converts the JavaScript arguments into these parameter types in order, with the
            // Promise last.
            AsyncFunction(
                "initSDK"
            ) { apiKey: String, apiDomain: String, cname: String, promise: Promise ->
                initSdk(
                    apiKey,
                    apiDomain,
                    cname,
                    promise
                )
            }

            AsyncFunction("isSessionValid") { promise: Promise ->
                checkSession(
                    promise
                )
            }

            AsyncFunction("clearSession") { promise: Promise ->
                clearSession(promise)
            }

            AsyncFunction("login") { loginId: String, pass: String, params: ReadableMap, promise: Promise ->
                login2(
                    loginId,
                    pass,
                    params,
                    promise
                )
            }

            AsyncFunction("sso") { params: ReadableMap, promise: Promise ->
                sso(
                    params,
                    promise
                )
            }

            AsyncFunction("logout") { promise: Promise -> logout2(promise) }

            AsyncFunction("register") { email: String, password: String, registerParams: ReadableMap, promise: Promise ->
                register2(
                    email,
                    password,
                    registerParams,
                    promise
                )
            }

            AsyncFunction("verifyLogin") { params: ReadableMap, promise: Promise ->
                verifyLogin2(
                    params,
                    promise
                )
            }

            AsyncFunction("setAccount") { params: ReadableMap, promise: Promise ->
                setAccount(
                    params,
                    promise
                )
            }

            AsyncFunction("getConflictingAccount") { regToken: String, promise: Promise ->
                getConflictingAccount(
                    regToken,
                    promise
                )
            }

            AsyncFunction("finalizeRegistration") { params: ReadableMap, promise: Promise ->
                finalizeRegistration(
                    params,
                    promise
                )
            }

            AsyncFunction("store") { _type: String, _oid: String, _uid: String, _data: String, promise: Promise ->
                store(
                    _type,
                    _oid,
                    _uid,
                    _data,
                    promise
                )
            }

            AsyncFunction("search") { _query: String, _querySig: String, _expTime: String, promise: Promise ->
                search(
                    _query,
                    _querySig,
                    _expTime,
                    promise
                )
            }

            AsyncFunction("getAccount") { params: ReadableMap, promise: Promise ->
                getAccount2(
                    params,
                    promise
                )
            }

            AsyncFunction("forgotPassword") { email: String, promise: Promise ->
                forgotPassword2(
                    email,
                    promise
                )
            }

            // The last registration passes only the promise, since getAuthCode2 takes no
            // parameters.
            AsyncFunction("getAuthCode") { promise: Promise -> getAuthCode2(promise) }
        }
    }
}
