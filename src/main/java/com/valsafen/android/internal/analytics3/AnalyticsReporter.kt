/*
 * Posts serialized analytics reports over HTTP and supplies a session id kept in session storage,
 * so later calls reuse the same id.
 */
package com.valsafen.android.internal.analytics3

import android.util.Log
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.http.HTTPRequestImpl
import java.io.IOException
import java.net.URL
import java.util.HashMap
import java.util.UUID

internal class AnalyticsReporter {

    fun getSessionId(): String {
        // The id is created lazily: the first call stores a random UUID, and later calls return
        // the stored value.
        var sessionId = AppContextHelper.singleTon.sessionStorage.getProperty("sessionId")
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString()
            AppContextHelper.singleTon.sessionStorage.setProperty("sessionId", sessionId)
        }
        return sessionId
    }

    /**
     * Returns true once the response body has been read. Returns false on an IOException, which is
     * logged only when logging is enabled; other exceptions propagate.
     */
    suspend fun sendReport(reportBody: String, reportUrl: String): Boolean {
        return try {
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/x-www-form-urlencoded"
            headers["Accept"] = "text"
            val url = URL(reportUrl)
            val request = HTTPRequestImpl("POST", url, headers, reportBody.toByteArray(Charsets.UTF_8))
            val response = request.open()
            response.getBody()
            // assume success when request is fulfilled
            true
        } catch (ex: IOException) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.e("AnalyticsReporterAPI", ex.message.toString(), ex)
            }
            false
        }
    }
}
