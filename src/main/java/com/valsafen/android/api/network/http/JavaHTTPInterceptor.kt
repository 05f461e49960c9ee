package com.valsafen.android.api.network.http

import com.valsafen.android.api.util.JavaCallback
import com.valsafen.android.api.util.deferredToCallback
import kotlinx.coroutines.CompletableDeferred

/**
 * Interceptor for HTTP requests and responses. Specifically meant for Java consumers to allow interop with Java callbacks.
 */
interface JavaHTTPInterceptor : HTTPInterceptor {

  /**
   * Interceptor that is called right before an HTTP request is made.
   * Use this method to modify HTTP requests.
   *
   * @param request An HTTP request that can be modified
   */
  fun onRequestAsync(request: InterceptableHTTPRequest, callback: JavaCallback<Void?>)

  /**
   * Interceptor that is called right after an HTTP response has completed.
   * Use this method to read the response of the HTTP requests
   *
   * @param response The result of an HTTP request that can be observed.
   */
  fun onResponseAsync(response: InterceptableHTTPResponse, callback: JavaCallback<Void?>)

  /**
   * @suppress
   */
  override suspend fun onRequest(request: InterceptableHTTPRequest) {
    // The Void? value is discarded; awaiting only holds the request until onRequestAsync reports
    // completion through the callback, or the coroutine is cancelled.
    val deferred = CompletableDeferred<Void?>()
    onRequestAsync(request, deferredToCallback(deferred))
    deferred.await()
  }

  /**
   * @suppress
   */
  override suspend fun onResponse(response: InterceptableHTTPResponse) {
    // Same bridge as onRequest: suspends until onResponseAsync completes the callback; the value
    // is ignored.
    val deferred = CompletableDeferred<Void?>()
    onResponseAsync(response, deferredToCallback(deferred))
    deferred.await()
  }

}
