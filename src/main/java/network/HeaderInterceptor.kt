/*
 * Adds the same headers to every outgoing OkHttp request: a User-Agent string that is built once
 * in create, a JSON Content-Type, and any client-supplied pairs.
 */
package network

import android.content.Context
import android.os.Build
import api.getAppName
import api.getAppVersionName
import okhttp3.Interceptor
import okhttp3.Response

internal class HeaderInterceptor(
    // Header data
    private val userAgent: String,

    // Client specified headers
    private val clientInfoMap: LinkedHashMap<String, String>
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Add static headers
        val builder = request.newBuilder()
            .header("User-Agent", userAgent)
            .header("Content-Type", "application/json")

        // Add headers specified by user through API
        clientInfoMap.forEach {
            // header() replaces an earlier value with the same name, and the client map is applied
            // last, so an entry named User-Agent or Content-Type overrides the static one. The map
            // is iterated on each request, so later changes to it take effect.
            builder.header(it.key, it.value)
        }

        return chain.proceed(builder.build())
    }

    companion object {
        fun create(context: Context, clientInfoMap: LinkedHashMap<String, String>): HeaderInterceptor {
            // A missing app name or version shows as "Unknown" rather than breaking the string.
            val appName = context.getAppName() ?: "Unknown"
            val appVersion = context.getAppVersionName() ?: "Unknown"
            // With API level 34 and release 14, this gives "(<manufacturer>; <model>; SDK 34;
            // Android 14)".
            val deviceText = "(" + "${Build.MANUFACTURER}; ${Build.MODEL}; SDK ${Build.VERSION.SDK_INT}; Android ${Build.VERSION.RELEASE}" + ")"
            val userAgent = "$appName/$appVersion okhttp/4.10.0 $deviceText"
            return HeaderInterceptor(
                userAgent = userAgent,
                clientInfoMap = clientInfoMap
            )
        }
    }
}
