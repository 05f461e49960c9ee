/*
 * Turns an IMA stream request into a suspend call that returns the AdsManagerLoadedEvent or throws
 * the request's error. A new context object tags each request, so the listener reacts only to its
 * own result. The same cleanup removes the listener on success, on failure or on cancellation.
 */
package com.valsafen.android.internal.ads.theoads.ima

import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.StreamRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun DaiStreamController.requestStreamCoroutine(request: StreamRequest): AdsManagerLoadedEvent {
    return suspendCancellableCoroutine { continuation ->
        val requestContext = Any()
        request.userRequestContext = requestContext

        // Holds the action that removes the temporary listeners once the request
        // has completed, failed or was cancelled.
        val cleanupRef = Ref.ObjectRef<() -> Unit>()

        val onAdsLoadedListener = StreamLoadListener(
                requestContext, cleanupRef, continuation
        )

        // This must be set before any callback or cancellation can dereference it with !!.
        cleanupRef.element = RemoveListenersAction(adsLoader, onAdsLoadedListener)
        adsLoader.addAdsLoadedListener(onAdsLoadedListener)
        adsLoader.addAdErrorListener(onAdsLoadedListener)
        continuation.invokeOnCancellation(CleanupInvoker(cleanupRef))
        // The request is sent last, after the listeners and the cancellation hook are in place.
        adsLoader.requestStream(request)
    }
}
