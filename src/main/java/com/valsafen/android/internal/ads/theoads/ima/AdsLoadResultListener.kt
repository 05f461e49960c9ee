/*
 * Turns an IMA ad load into the result of a suspended coroutine. Events whose userRequestContext
 * differs from requestContext are ignored, so other requests on the same loader cannot resume this
 * continuation. A match runs the cleanup in cleanupHolder, then resumes with the loaded event or
 * the error.
 */
package com.valsafen.android.internal.ads.theoads.ima

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class AdsLoadResultListener(
  private val requestContext: Any?,
  private val cleanupHolder: Ref.ObjectRef<() -> Unit>,
  private val continuation: CancellableContinuation<AdsManagerLoadedEvent>
) : AdsLoader.AdsLoadedListener, AdErrorEvent.AdErrorListener {

  override fun onAdError(event: AdErrorEvent) {
    if (event.userRequestContext == requestContext) {
      // cleanupHolder.element must be set before any matching event arrives, or the non-null
      // assertion throws.
      cleanupHolder.element!!.invoke()
      continuation.resumeWithException(event.error)
    }
  }

  override fun onAdsManagerLoaded(event: AdsManagerLoadedEvent) {
    if (event.userRequestContext == requestContext) {
      cleanupHolder.element!!.invoke()
      continuation.resume(event)
    }
  }
}
