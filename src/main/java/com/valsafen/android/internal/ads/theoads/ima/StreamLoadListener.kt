/*
 * Receives AdsLoader callbacks for one stream request and completes its coroutine. Each callback
 * ignores events whose user request context is not this request's, which leaves other requests on
 * the same loader unaffected. A matching event first removes the listener and then resumes the
 * continuation.
 */
package com.valsafen.android.internal.ads.theoads.ima

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

internal class StreamLoadListener(
        private val requestContext: Any,
        private val cleanupRef: Ref.ObjectRef<() -> Unit>,
        private val continuation: CancellableContinuation<AdsManagerLoadedEvent>,
) : AdsLoader.AdsLoadedListener,
        AdErrorEvent.AdErrorListener {
    override fun onAdError(event: AdErrorEvent) {
        if (event.userRequestContext == requestContext) {
            // Removing the listeners first stops this listener from being reached for later
            // events.
            cleanupRef.element!!.invoke()
            val error = event.error
            // The suspended requestStreamCoroutine call then throws event.error.
            continuation.resumeWith(Result.failure(error))
        }
    }

    override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
        if (event.userRequestContext == requestContext) {
            cleanupRef.element!!.invoke()
            // On success, the loaded event itself becomes the coroutine's result.
            continuation.resumeWith(Result.success(event))
        }
    }
}
