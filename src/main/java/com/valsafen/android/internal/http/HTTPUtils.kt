package com.valsafen.android.internal.http

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection

/** Helpers for the player's HTTP connections. */
internal object HTTPUtils {
    /** The platform's host name check. */
    val hostNameVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()

    /** One value per header name (repeated values joined with ", "); the status line, which has no name, is left out. */
    fun flattenHeaders(headerFields: Map<String?, List<String>>): Map<String, String> =
        headerFields.filterKeys { it != null }.map { (name, values) -> name!! to values.joinToString(", ") }.toMap()
}
