/*
 * Gets a pod id for a presentation timestamp from a JSON endpoint. retrievePodId builds the URL
 * from baseUrl, channelId, assetId and pts. It then passes fetchBody to
 * retryWithExponentialBackoff and reads the "podid" string from the body. Each helper logs its
 * failure only when TheoLogger.IS_LOGGING_ENABLED is set and then rethrows it, so retrievePodId's
 * catch wraps that failure.
 */
package com.valsafen.android.internal.ads.theoads.ima

import android.util.Log
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.network.http.ResponseType
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.common.retryWithExponentialBackoff
import com.valsafen.android.internal.network.InterceptingNetwork
import org.json.JSONException
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL
import kotlin.coroutines.cancellation.CancellationException

class PodIdRetriever(
  private val network: InterceptingNetwork,
  private val channelId: String?,
  private val assetId: String?,
  private val baseUrl: String?
) {
  /**
   * A null baseUrl or pts throws before any request. Every failure after that, except cancellation,
   * is rethrown as a generic Exception that keeps the cause.
   */
  suspend fun retrievePodId(pts: String?): String? {
    if (baseUrl == null || pts == null) {
      throw Exception("Something went wrong with retrieving the PodID from the server. retrievePodIdUri = $baseUrl; pts = $pts")
    }
    return try {
      val url = buildPodUrl(pts)
      if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.d("THEO_THEOAds", "Get pod Id: $url")
      }
      // Only fetchBody runs inside the retry, so URL building and JSON parsing fail on the first
      // error.
      return parsePodId(retryWithExponentialBackoff {
        fetchBody(url)
      })

    } catch (e: CancellationException) {
      // CancellationException is an Exception, so without this branch the next catch would wrap it
      // and coroutine cancellation would not propagate.
      throw e
    } catch (e: Exception) {
      throw Exception("Something went wrong with retrieving the PodID from the server", e)
    }
  }

  suspend fun fetchBody(url: URL): String {
    // Opens a GET with an empty header map, a JSON response type and connect and read timeouts of
    // 500. Any failure to open is logged and rethrown as is.
    val request = try {
      network.createInterceptableRequest(
        "GET",
        url,
        LinkedHashMap(),
        responseType = ResponseType.JSON,
        connectTimeout = 500,
        readTimeout = 500
      ).open()
    } catch (e: Exception) {
      if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.e("THEO_THEOAds", "Cannot open GET request for $url", e)
      }
      throw e
    }
    // Only a 2xx status returns the body. Any other status, for example 404, throws a
    // ValsaFenException with NETWORK_ERROR.
    if (request.status in 200..299) {
      return request.getBody().decodeToString()
    } else {
      val msg = "Cannot retrieve podId. Response status: ${request.status}; URL: $url"
      if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.d("THEO_THEOAds", msg)
      }
      throw ValsaFenException(ErrorCode.NETWORK_ERROR, msg)
    }
  }

  private fun buildPodUrl(pts: String): URL {
    // With base "b", channel "c", asset "a" and pts "90000", this gives "b/c/a/90000.json". A null
    // channelId or assetId is written as "null".
    val path = "$baseUrl/$channelId/$assetId/$pts.json"
    try {
      return URL(path)
    } catch (e: MalformedURLException) {
      if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.e("THEO_THEOAds", "Wrong url to retrieve Pod: '$path'", e)
      }
      throw e
    }
  }

  private fun parsePodId(response: String): String {
    try {
      // A body that is not a JSON object, or that has no "podid" key, throws JSONException here.
      return JSONObject(response).getString("podid")
    } catch (e: JSONException) {
      if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.e("THEO_THEOAds", "Cannot parse pod id response: $response", e)
      }
      throw e
    }
  }
}
