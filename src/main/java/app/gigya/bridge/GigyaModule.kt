/*
 * Exposes Gigya account and data-store calls to JavaScript as an Expo module. Each AsyncFunction
 * in definition forwards its arguments to a method that builds a parameter map, calls the Gigya
 * instance from gigyaClient, and hands over a callback that settles the promise. Generic API calls
 * resolve with the response as JSON. Login-style calls serialize the returned account with Moshi
 * on the provider's IO context before resolving. initSdk is the only place that sets the
 * Application and initializes the instance with key, domain and cname, so the other calls depend
 * on it having run.
 */
package app.gigya.bridge

import android.app.Application
import com.facebook.react.bridge.ReadableMap
import com.gigya.android.sdk.Gigya
import com.gigya.android.sdk.GigyaCallback
import com.gigya.android.sdk.GigyaLoginCallback
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.callerix.dm.rn.android.modules.gigya.model.NFLGigyaAccount
import com.squareup.moshi.Moshi
import coroutines.CoroutineContextProvider
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.k_2
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger

class GigyaModule(
  coroutineContextProvider: CoroutineContextProvider = CoroutineContextProvider(),
) : Module() {
  /**
   * Expo binds JavaScript arguments by position, so callers must pass them in the same order as
   * each lambda's parameters, with the promise supplied by the bridge last.
   */
  override fun definition() = ModuleDefinition {
    Name("GigyaModule")
    AsyncFunction("initSDK") { _apiKey: String, _apiDomain: String, _cname: String, promise: Promise ->
      initSdk(_apiKey, _apiDomain, _cname, promise)
    }

    AsyncFunction("isSessionValid") { promise: Promise ->
      checkSessionValid(promise)
    }
    AsyncFunction("clearSession") { promise: Promise ->
      clearSession(promise)
    }
    AsyncFunction("login") { loginId: String, password: String, params: ReadableMap, promise: Promise ->
      loginWithPassword(loginId, password, params, promise)
    }

    AsyncFunction("sso") { params: ReadableMap, promise: Promise ->
      ssoLogin(params, promise)
    }

    AsyncFunction("logout") { promise: Promise -> logout(promise) }

    AsyncFunction("register") { _epkEmail: String, _epkPass: String, params: ReadableMap, promise: Promise ->
      register(_epkEmail, _epkPass, params, promise)
    }

    AsyncFunction("verifyLogin") { params: ReadableMap, promise: Promise ->
      verifyLogin(params, promise)
    }

    AsyncFunction("setAccount") { params: ReadableMap, promise: Promise ->
      setAccountInfo(params, promise)
    }

    AsyncFunction("getConflictingAccount") { regToken: String, promise: Promise ->
      getConflictingAccount(regToken, promise)
    }

    AsyncFunction("finalizeRegistration") { params: ReadableMap, promise: Promise ->
      finalizeRegistration(params, promise)
    }

    AsyncFunction("store") { type: String, oid: String, uid: String, data: String, promise: Promise ->
      storeData(type, oid, uid, data, promise)
    }

    AsyncFunction("search") { query: String, querySig: String, expTime: String, promise: Promise ->
      search(query, querySig, expTime, promise)
    }

    AsyncFunction("getAccount") { params: ReadableMap, promise: Promise ->
      getAccount(params, promise)
    }

    AsyncFunction("forgotPassword") { email: String, promise: Promise ->
      forgotPassword(email, promise)
    }

    AsyncFunction("getAuthCode") { promise: Promise -> getAuthCode(promise) }
  }
   /**
    * Kept as a property so the nested callback objects can reach its io context when serializing
    * accounts.
    */
   val contextProvider = coroutineContextProvider
   /**
    * Calls Gigya.getInstance on every access instead of caching a field, so each method uses
    * whatever instance the SDK returns for the account class at that moment.
    */
   val gigyaClient: Gigya<NFLGigyaAccount>
     get() = Gigya.getInstance(NFLGigyaAccount::class.java)


  /**
   * On success, resolves with the response's JSON, or with null when the response is null. On
   * error, the code is errorCode as text, or "EUNSPECIFIED" when the error or its code is null.
   * The message is the error data, falling back to localizedMessage.
   */
  private fun createResponseCallback(promise: Promise) = object : GigyaCallback<GigyaApiResponse>() {
    override fun onSuccess(response: GigyaApiResponse?) {
      promise.resolve(response?.asJson())
    }

    override fun onError(error: GigyaError?) {
      promise.reject(
       error?.errorCode?.toString() ?: "EUNSPECIFIED",
       error?.data ?: error?.localizedMessage,
       Exception(error?.localizedMessage),
      )
    }
  }

  fun createLoginCallback(promise: Promise, socialLogin: Boolean = false) = object : GigyaLoginCallback<NFLGigyaAccount>() {
    override fun onError(error: GigyaError?) {
      // Error 206001 resolves with the error data instead of rejecting
      if (error != null && error.errorCode == 206001) {
        promise.resolve(error.data)
        // Returning here keeps the promise from also being rejected below, since it has already
        // been resolved.
        return
      }
      promise.reject(
        error?.errorCode?.toString() ?: "EUNSPECIFIED",
        error?.data ?: error?.localizedMessage,
        Exception(error?.localizedMessage),
      )
    }

    override fun onSuccess(obj: NFLGigyaAccount?) {
      onAccountReceived(obj)
    }

    override fun onOperationCanceled() {
      // A cancel rejects with the fixed code "200001" and no throwable, so JavaScript can tell it
      // apart from SDK errors.
      promise.reject("200001", "Operation canceled", null)
    }

    fun onAccountReceived(account: NFLGigyaAccount?) {
      // Serialization runs in a GlobalScope coroutine on the io context. Any exception from
      // building the adapter or calling toJson leaves withContext and is caught outside it,
      // rejecting with code "7500".
      GlobalScope.launch {
        try {
          withContext(contextProvider.io) {
            val adapter = Moshi.Builder().build().adapter(NFLGigyaAccount::class.java)
            AppLogger.instance.log("Parsed Account correctly")
            val accJson = adapter.toJson(account)
            promise.resolve(accJson)
          }
        } catch (ex: Exception) {
          promise.reject("7500", ex.localizedMessage, ex)
        }
      }
    }
  }

  fun checkSessionValid(promise: Promise) {
    val session = gigyaClient.session
    // Resolves false when there is no session object at all; otherwise resolves its isValid flag.
    promise.resolve(session != null && session.isValid)
  }

  fun clearSession(promise: Promise) {
    // Logout is only attempted when logged in. The promise resolves with null at once either way,
    // without waiting for a logout result, unlike the logout method.
    if (gigyaClient.isLoggedIn) {
      gigyaClient.logout()
    }
    promise.resolve(null)
  }

  fun loginWithPassword(loginId: String, password: String, params: ReadableMap, promise: Promise) {
    // The copied JS params are written first and the fixed keys after, so they override caller
    // values. For example, params {loginID:"a"} with loginId "b" sends "b".
    val map = params.toHashMap()
    map["loginID"] = loginId
    map["password"] = password
    map["sessionExpiration"] = -2
    gigyaClient.login(map, createLoginCallback(promise))
  }

  fun logout(promise: Promise) {
    gigyaClient.logout(createResponseCallback(promise))
  }

  fun register(email: String, password: String, params: ReadableMap, promise: Promise) {
    // Params pass through unchanged; no sessionExpiration is added here, unlike login and sso.
    gigyaClient.register(email, password, params.toHashMap(), createLoginCallback(promise))
  }

  fun verifyLogin(params: ReadableMap, promise: Promise) {
    // Only the "UID" entry is read; any other keys in params are not sent.
    val uid = params.getString("UID")
    gigyaClient.verifyLogin(uid, createLoginCallback(promise))
  }

  fun setAccountInfo(params: ReadableMap, promise: Promise) {
    // The whole JS map is sent as the API parameters, and the promise resolves with the raw
    // response JSON.
    gigyaClient.send("accounts.setAccountInfo", params.toHashMap(), createResponseCallback(promise))
  }

  fun getConflictingAccount(regToken: String, promise: Promise) {
    val params = hashMapOf<String, Any>("regToken" to regToken)
    gigyaClient.send("accounts.getConflictingAccount", params, createResponseCallback(promise))
  }

  fun finalizeRegistration(params: ReadableMap, promise: Promise) {
    gigyaClient.send("accounts.finalizeRegistration", params.toHashMap(), createResponseCallback(promise))
  }

  fun storeData(
    type: String,
    oid: String,
    uid: String,
    data: String,
    promise: Promise,
  ) {
    // The uid argument is sent under the uppercase key "UID", the same key verifyLogin reads.
    val params =
      hashMapOf<String, Any>("type" to type, "oid" to oid, "UID" to uid, "data" to data)
    gigyaClient.send("ds.store", params, createResponseCallback(promise))
  }

  fun search(query: String, querySig: String, expTime: String, promise: Promise) {
    // expTime is sent as the string it arrives as, with no conversion.
    val params = hashMapOf<String, Any>("query" to query, "querySig" to querySig, "expTime" to expTime)
    gigyaClient.send("ds.search", params, createResponseCallback(promise))
  }

  fun ssoLogin(params: ReadableMap, promise: Promise) {
    // Unlike login, the JS params are nested under "rp_context" rather than sent at the top level,
    // with sessionExpiration set beside it. This callback has no 206001 case, and it uses its own
    // cancel and parse-failure codes.
    gigyaClient.sso(
      mapOf("rp_context" to params.toHashMap(), "sessionExpiration" to -2),
      object : GigyaLoginCallback<NFLGigyaAccount>() {
        override fun onError(error: GigyaError?) {
          promise.reject(
            error?.errorCode?.toString() ?: "EUNSPECIFIED",
            error?.data ?: error?.localizedMessage,
            Exception(error?.localizedMessage),
          )
        }

        override fun onSuccess(obj: NFLGigyaAccount?) {
          onAccountReceived(obj)
        }

        override fun onOperationCanceled() {
          promise.reject("GIGYA.SSO.OPERATION.CANCELLED", null, null)
        }

        fun onAccountReceived(account: NFLGigyaAccount?) {
          GlobalScope.launch {
            try {
              withContext(contextProvider.io) {
                val adapter = Moshi.Builder().build().adapter(NFLGigyaAccount::class.java)
                AppLogger.instance.log("Parsed Account correctly")
                val accJson = adapter.toJson(account)
                promise.resolve(accJson)
              }
            } catch (ex: Exception) {
              // Parse failures here use a code specific to SSO instead of "7500".
              promise.reject("GIGYA.SSO.PARSING.FAILED", ex.localizedMessage, ex)
            }
          }
        }
      },
    )
  }

  fun getAccount(params: ReadableMap, promise: Promise) {
    // The first argument is true whenever params contain an "include" key, whatever its value. The
    // full map is still sent alongside it.
    gigyaClient.getAccount(params.hasKey("include"), params.toHashMap(), createLoginCallback(promise))
  }

  fun forgotPassword(email: String, promise: Promise) {
    gigyaClient.forgotPassword(email, createResponseCallback(promise))
  }

  fun initSdk(
    apiKey: String,
    apiDomain: String,
    cname: String,
    promise: Promise,
  ) {
    // Without a React context this throws k_2 before touching the SDK, so the promise is not
    // resolved by this method.
    val context = appContext.reactContext ?: throw k_2()
    // The Application is set before init so the instance is initialized with the host app's
    // context.
    Gigya.setApplication(context.applicationContext as Application)
    gigyaClient.init(apiKey, apiDomain, cname)
    // Resolves with null as soon as init returns.
    promise.resolve(null)
  }

  fun getAuthCode(promise: Promise) {
    // Uses a String callback, so success resolves with the auth code text itself rather than JSON.
    gigyaClient.getAuthCode(object : GigyaCallback<String>() {
      override fun onError(error: GigyaError?) {
        promise.reject(
          error?.errorCode?.toString() ?: "EUNSPECIFIED",
          error?.data ?: error?.localizedMessage,
          Exception(error?.localizedMessage),
        )
      }

      override fun onSuccess(obj: String?) {
        resolveAuthCode(obj!!)
      }

      fun resolveAuthCode(authCode: String) {
        promise.resolve(authCode)
      }
    })
  }
}
