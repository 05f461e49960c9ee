/*
 * Acts on the pending campaign conversion held in NamiState. A deeplink event opens its URL with a
 * view intent. An in-app event probes the URL over the network on an IO thread and, back on the
 * main thread, opens either the video player or the web view activity. isVideoUrl decides from the
 * response Content-Type, falling back to the URL's extension when the header is empty.
 * getActivityName gives a loggable name for a weakly held activity.
 */
package app.billing

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.impressions.NamiState
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.mirivan.internal.Logger2
import com.mirivan.paywall.NamiVideoPlayerActivity
import com.mirivan.paywall.NamiWebViewActivity
import flow.paywall.model.OpenMode
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun Activity.handleConversion() {
    Logger2.info("Consuming conversion event")

    val eventType = NamiState.campaignEventType
    val eventUrl = NamiState.campaignEventUrl
    // Any other event type does nothing, and so does a deeplink with no URL.
    if (eventType == OpenMode.DEEPLINK) {
        if (eventUrl != null) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(eventUrl)))
        }
    } else if (eventType == OpenMode.IN_APP) {
        // This scope is created here and never cancelled by this code; the call returns at once
        // and the activity starts only after the probe finishes.
        CoroutineScope(Dispatchers.Main).launch {
            val isVideo = withContext(Dispatchers.IO) {
                // A null URL is probed as an empty string, which yields false, so the web view
                // intent carries a null URL extra.
                isVideoUrl(eventUrl ?: "")
            }
            val intent = if (isVideo) {
                Intent(this@handleConversion, NamiVideoPlayerActivity::class.java).apply {
                    putExtra("intent_extra_key_video_url", eventUrl)
                }
            } else {
                Intent(this@handleConversion, NamiWebViewActivity::class.java).apply {
                    putExtra("intent_extra_key_url", eventUrl)
                    putExtra("intent_extra_key_toolbar_title", "")
                }
            }
            startActivity(intent)
        }
    }
}

/**
 * Gives unknown when the reference is null or its activity has been collected.
 */
internal fun WeakReference<Activity>?.getActivityName(): String = this?.get()?.javaClass?.simpleName ?: "unknown"

internal suspend fun isVideoUrl(url: String): Boolean {
    return try {
        withContext(Dispatchers.IO) {
            // An invalid url is only logged here; building the request below then fails and yields false.
            url.toHttpUrlOrNull() ?: run {
                Logger2.debug("Invalid url: $url")
                false
            }
            val request = Request.Builder().url(url).get().build()
            // Issues a full GET; use closes the response once the decision is made.
            val response = FirebasePerfOkHttpClient.execute(OkHttpClient().newCall(request))
            response.use {
                // For video/mp4 or an HLS playlist type the result is true; with no header, a URL
                // ending in .MP4 still matches because the extension check ignores case.
                val contentType = it.header("Content-Type", "")
                if (contentType.isNullOrEmpty()) {
                    val videoExtensions = listOf(
                        ".mp4",
                        ".m3u8",
                        ".mov",
                        ".avi",
                        ".mkv",
                        ".webm",
                        ".flv",
                        ".wmv",
                        ".m4v",
                        ".mpg",
                        ".mpeg",
                        ".3gp",
                    )
                    videoExtensions.any { url.endsWith(it, ignoreCase = true) }
                } else {
                    contentType.startsWith("video/") ||
                        contentType == "application/vnd.apple.mpegurl" ||
                        contentType == "application/x-mpegURL"
                }
            }
        }
    } catch (e: Exception) {
        // Malformed URLs and network failures both end here as false.
        Logger2.debug("Error checking if url is video: ${e.message}")
        false
    }
}
