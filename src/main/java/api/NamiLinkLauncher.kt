/*
 * Opens a conversion link using the mode read from FontCache.fontConfig and the target read from
 * FontCache.fontName. A deep link goes straight to ACTION_VIEW. An in-app link first calls
 * isVideoUrl, which sends a GET request and picks either the video player or the web view
 * activity. isVideoUrl judges by the Content-Type header, falls back to the URL's extension when
 * that header is empty, and returns false on any exception.
 */
package api

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import android.app.Activity
import android.content.Intent
import android.net.Uri
import flow.paywall.model.OpenMode
import analytics2.FontCache
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.mirivan.internal.NamiLogger
import com.mirivan.paywall.NamiVideoPlayerActivity
import com.mirivan.paywall.NamiWebViewActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun isVideoUrl(url: String): Boolean {
    return try {
        withContext(Dispatchers.IO) {
            val httpUrl = url.toHttpUrlOrNull()
            // An unparsable URL is only logged here. Request.Builder().url then throws, and the
            // catch turns that into false.
            if (httpUrl == null) {
                NamiLogger.logDebug("Invalid url: $url")
            }

            val request = Request.Builder().url(url).get().build()
            val response = FirebasePerfOkHttpClient.execute(OkHttpClient().newCall(request))

            response.use {
                // Check the Content-Type header to see if it's a video format
                val contentType = response.header("Content-Type", "")
                if (contentType.isNullOrEmpty()) {
                    // If missing Content-Type, check url for extension instead
                    val videoExtensions = listOf(
                        ".mp4", ".m3u8", ".mov", ".avi", ".mkv", ".webm", ".flv", ".wmv",
                        ".m4v", ".mpg", ".mpeg", ".3gp"
                    )

                    // The suffix match ignores case, but the URL must end with the extension, so
                    // "clip.mp4?x=1" does not count as video.
                    videoExtensions.any { url.endsWith(it, true) }
                } else {
                    // Handle specific video MIME types
                    contentType.startsWith("video/") ||
                            contentType == "application/vnd.apple.mpegurl" ||
                            contentType == "application/x-mpegURL"
                }
            }
        }
    } catch (e: Exception) {
        NamiLogger.logDebug("Error checking if url is video: ${e.message}")
        false
    }
}

fun WeakReference<Activity>?.getActivitySimpleName(): String {
    // Returns "unknown" when the reference is null or the activity it held has been cleared.
    return this?.get()?.javaClass?.simpleName ?: "unknown"
}

fun Activity.openLink() {
    NamiLogger.logInfo("Consuming conversion event")
    val storage = FontCache.fontConfig
    val id = FontCache.fontName

    // Any mode other than DEEPLINK or IN_APP launches nothing.
    if (storage == OpenMode.DEEPLINK) {
        // A null id launches nothing in deep-link mode.
        id?.apply {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)))
        }
    } else if (storage == OpenMode.IN_APP) {
        // Launches on the main thread so startActivity runs there after the IO probe finishes.
        CoroutineScope(Dispatchers.Main).launch {
            // A null id becomes "". That request fails, isVideoUrl returns false, and the web view
            // opens with a null URL extra.
            val isVideo = withContext(Dispatchers.IO) { isVideoUrl(id ?: "") }

            val i: Intent = if (isVideo) {
                Intent(this@openLink, NamiVideoPlayerActivity::class.java).apply {
                    putExtra("intent_extra_key_video_url", id)
                }
            } else {
                Intent(this@openLink, NamiWebViewActivity::class.java).apply {
                    putExtra("intent_extra_key_url", id)
                    putExtra("intent_extra_key_toolbar_title", "")
                }
            }

            startActivity(i)
        }
    }
}
