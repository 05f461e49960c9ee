/*
 * Suspend wrapper that returns the body fetchBody reads from the URL.
 */
package com.valsafen.android.internal.ads.theoads.ima

import java.net.URL

suspend fun PodIdRetriever.urlFetchCoroutine(url: URL): String {
    return fetchBody(url)
}
