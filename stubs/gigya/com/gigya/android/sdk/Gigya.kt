// Stand-in for SAP's Gigya (Customer Data Cloud) Android SDK (com.gigya.android.sdk; refused here): a plain
// sign-in service kept in the process. Accounts are made by register, found by login (login id and password),
// read and changed by getAccount and accounts.setAccountInfo, and the data store (ds.store / ds.search) keeps
// objects by type and oid. A session exists from a login or registration until logout. Calls made before
// init, or that need a session without one, fail with Gigya's error codes. Callbacks run on a worker thread, as
// the SDK's network replies do.
package com.gigya.android.sdk

import android.app.Application
import com.gigya.android.sdk.account.models.GigyaAccount
import com.gigya.android.sdk.api.GigyaApiResponse
import com.gigya.android.sdk.network.GigyaError
import com.gigya.android.sdk.session.SessionInfo
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.Executors

abstract class GigyaCallback<T> {
    abstract fun onSuccess(obj: T?)
    abstract fun onError(error: GigyaError?)
}

abstract class GigyaLoginCallback<T> : GigyaCallback<T>() {
    open fun onOperationCanceled() {}
}

object GigyaLogger {
    /**
     * Always false in this stub, unlike the SDK, where it reports whether debug mode has been
     * turned on.
     */
    @JvmStatic fun isDebug(): Boolean = false
}

class Gigya<T : GigyaAccount> private constructor(private val accountClass: Class<T>) {
    private class Account(val uid: String, val loginId: String, var password: String, val created: Long) {
        val profile = LinkedHashMap<String, Any?>()
        val data = LinkedHashMap<String, Any?>()
    }

    private var apiKey: String? = null
    var session: SessionInfo? = null
        private set
    private var sessionUid: String? = null

    val isLoggedIn: Boolean get() = session?.isValid == true

    /**
     * Only the API key is kept, and apiDomain and cname are ignored, whereas the SDK sends its
     * requests to the given domain.
     */
    fun init(apiKey: String, apiDomain: String, cname: String?) {
        this.apiKey = apiKey
    }

    fun login(params: Map<String, Any?>, callback: GigyaLoginCallback<T>) = run(callback) {
        val account = accounts.values.firstOrNull { it.loginId.equals(params["loginID"] as? String, true) }
        if (account == null || account.password != params["password"]) throw GigyaFailure(403042, "Invalid LoginID")
        startSession(account)
        toAccount(account)
    }

    fun register(email: String, password: String, params: Map<String, Any?>, callback: GigyaLoginCallback<T>) = run(callback) {
        if (accounts.values.any { it.loginId.equals(email, true) }) throw GigyaFailure(400003, "Unique identifier exists")
        if (password.length < 6) throw GigyaFailure(400006, "Invalid parameter value: password")
        val account = Account(UUID.randomUUID().toString().replace("-", ""), email, password, System.currentTimeMillis())
        account.profile["email"] = email
        accounts[account.uid] = account
        startSession(account)
        toAccount(account)
    }

    /**
     * invalidateCache and params are ignored, and the account is always rebuilt from the
     * in-process record, while the SDK may answer from its cached account unless invalidateCache
     * is set.
     */
    fun getAccount(invalidateCache: Boolean, params: Map<String, Any?>, callback: GigyaLoginCallback<T>) =
        run(callback) { toAccount(currentAccount()) }

    fun verifyLogin(uid: String?, callback: GigyaLoginCallback<T>) = run(callback) {
        val account = currentAccount()
        if (account.uid != uid) throw GigyaFailure(403005, "Unauthorized user")
        toAccount(account)
    }

    fun sso(params: Map<String, Any?>, callback: GigyaLoginCallback<T>) =
        run(callback) { throw GigyaFailure(400096, "Single sign-on needs the service's web page, which the stand-in has not") }

    fun logout() {
        session = null
        sessionUid = null
    }

    fun logout(callback: GigyaCallback<GigyaApiResponse>) = run(callback) {
        logout()
        response(JSONObject())
    }

    /**
     * This only checks that the login id exists and sends no reset mail, unlike the SDK.
     */
    fun forgotPassword(loginId: String, callback: GigyaCallback<GigyaApiResponse>) = run(callback) {
        if (accounts.values.none { it.loginId.equals(loginId, true) }) throw GigyaFailure(403047, "Login identifier does not exist")
        response(JSONObject())
    }

    fun getAuthCode(callback: GigyaCallback<String>) = run(callback) {
        currentAccount()
        UUID.randomUUID().toString()
    }

    fun send(api: String, params: Map<String, Any?>, callback: GigyaCallback<GigyaApiResponse>) = run(callback) {
        when (api) {
            "accounts.setAccountInfo" -> {
                val account = currentAccount()
                (params["profile"] as? Map<*, *>)?.forEach { (k, v) -> account.profile[k.toString()] = v }
                (params["data"] as? Map<*, *>)?.forEach { (k, v) -> account.data[k.toString()] = v }
                response(JSONObject())
            }
            "ds.store" -> {
                val uid = params["UID"] as? String ?: throw GigyaFailure(400002, "Missing required parameter: UID")
                val key = "${params["type"]}/${params["oid"] ?: UUID.randomUUID()}"
                store.getOrPut(uid) { LinkedHashMap() }[key] = params["data"]?.toString() ?: ""
                response(JSONObject().put("oid", key.substringAfter('/')))
            }
            "ds.search" -> {
                // Only the type after "from" is read, and select, where and order clauses are
                // ignored. Every stored object of that type, under any UID, comes back, unlike
                // Gigya's ds.search, which runs the whole query.
                val type = Regex("from\\s+(\\w+)", RegexOption.IGNORE_CASE).find(params["query"]?.toString() ?: "")
                    ?.groupValues?.get(1) ?: throw GigyaFailure(400006, "Invalid parameter value: query")
                val results = store.values.flatMap { it.entries }.filter { it.key.startsWith("$type/") }
                    .map { JSONObject().put("oid", it.key.substringAfter('/')).put("data", it.value) }
                response(JSONObject().put("results", org.json.JSONArray(results)).put("totalCount", results.size))
            }
            else -> throw GigyaFailure(400096, "The stand-in has no API $api")
        }
    }

    private fun startSession(account: Account) {
        session = SessionInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString(), 0)
        sessionUid = account.uid
    }

    private fun currentAccount(): Account =
        sessionUid?.takeIf { isLoggedIn }?.let { accounts[it] } ?: throw GigyaFailure(403005, "Unauthorized user")

    private fun toAccount(account: Account): T = accountClass.getDeclaredConstructor().newInstance().apply {
        UID = account.uid
        created = account.created
        isRegistered = true
        loginProvider = "site"
        profile = LinkedHashMap(account.profile)
    }

    private fun response(json: JSONObject) = GigyaApiResponse(json.put("errorCode", 0).put("statusCode", 200).toString())

    private class GigyaFailure(val code: Int, message: String) : Exception(message)

    private fun <R> run(callback: GigyaCallback<R>, work: () -> R) {
        worker.execute {
            if (apiKey == null) {
                callback.onError(GigyaError(400002, "The SDK is not initialized (init)", null))
                return@execute
            }
            val result = try {
                work()
            } catch (e: GigyaFailure) {
                callback.onError(GigyaError(e.code, e.message, JSONObject().put("errorCode", e.code).put("errorMessage", e.message).toString()))
                return@execute
            }
            callback.onSuccess(result)
        }
    }

    companion object {
        private val worker = Executors.newSingleThreadExecutor { Thread(it, "gigya").apply { isDaemon = true } }
        private val accounts = LinkedHashMap<String, Account>()
        private val store = LinkedHashMap<String, LinkedHashMap<String, String>>()
        private var instance: Gigya<*>? = null
        private var application: Application? = null

        @JvmStatic
        fun setApplication(application: Application) { this.application = application }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        @Synchronized
        fun <T : GigyaAccount> getInstance(accountClass: Class<T>): Gigya<T> =
            (instance?.takeIf { it.accountClass == accountClass } ?: Gigya(accountClass).also { instance = it }) as Gigya<T>
    }
}
