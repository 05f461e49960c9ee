package network.response

import android.content.Context
import android.os.Build
import app.billing.appLabel
import app.billing.versionName
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor for adding headers to HTTP requests
 *
 * @property userAgent the User-Agent header value for the requests.
 * @property headers the client info headers added to every request.
 */
internal class HeaderInterceptor private constructor(private val userAgent: String, private val headers: Map<String, String>) : Interceptor {
    companion object HeaderInterceptorFactory {
        /**
         * Returns the device part of the User-Agent.
         */
        private fun userAgentString(): String {
            // Example output: "(Google; Pixel 7; SDK 34; Android 14)".
            return "(${Build.MANUFACTURER}; ${Build.MODEL}; SDK ${Build.VERSION.SDK_INT}; Android ${Build.VERSION.RELEASE})"
        }

        fun create(context: Context, clientInfoMap: Map<String, String>): HeaderInterceptor {
            // A missing app label or version name becomes "Unknown". The result looks like
            // "MyApp/1.2 okhttp/4.10.0 (Google; Pixel 7; SDK 34; Android 14)".
            val userAgent = "${context.appLabel ?: "Unknown"}/${
                context.versionName ?: "Unknown"
            } okhttp/4.10.0 ${userAgentString()}"

            return HeaderInterceptor(userAgent, clientInfoMap)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends instead of replacing. A request that already carries User-Agent,
        // Content-Type or any clientInfoMap key ends up with both values. Content-Type is added
        // even to GET requests.
        val requestBuilder = chain.request().newBuilder().addHeader("User-Agent", userAgent)
            .addHeader("Content-Type", "application/json")
        for ((key, value) in headers) {
            requestBuilder.addHeader(key, value)
        }
        return chain.proceed(requestBuilder.build())
    }
}
