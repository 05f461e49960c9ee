/*
 * Cookie helpers on java.net.CookieHandler for a URI that log any exception under THEO_HTTP and
 * swallow it.
 */
package com.valsafen.android.internal.http2

import android.util.Log
import java.net.CookieHandler
import java.net.URI

/**
 * Returns null when there is no "Cookie" entry, including after a read failure. Otherwise each
 * value is appended followed by "; ".
 */
internal fun CookieHandler.getCookieHeader(uri: URI, headers: Map<String, List<String>>): String? {
    val cookieMap: Map<String, List<String>> = try {
        get(uri, headers)
    } catch (e: Exception) {
        Log.w("THEO_HTTP", "Failed to read cookies from CookieHandler", e)
        emptyMap()
    }
    return cookieMap["Cookie"]?.let { cookies ->
        buildString {
            cookies.forEach {
                append(it)
                append("; ")
            }
            trimEnd()
        }
    }
}

internal fun CookieHandler.storeCookiesFromHeaders(
    uri: URI,
    headers: Map<String, List<String>>
) {
    try {
        put(uri, headers)
    } catch (e: Exception) {
        Log.w("THEO_HTTP", "Failed to store cookies in CookieHandler", e)
    }
}
