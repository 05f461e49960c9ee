package com.valsafen.android.api.network.http

import com.valsafen.android.api.util.JavaCallback
import com.valsafen.android.api.util.deferredToCallback
import kotlinx.coroutines.CompletableDeferred

/**
 * Interceptor for HTTP response bodies.
 * Meant for exclusive usage of [BodyInterceptor]s by Java consumers.
 */
interface JavaBodyInterceptor : BodyInterceptor {

  /**
   * @suppress
   */
  override suspend fun onBody(body: ByteArray): ByteArray {
    // Bridges the Java callback to the suspend API: suspends until the callback wrapping this
    // deferred completes it, unless the coroutine is cancelled. The awaited bytes replace the
    // body.
    val deferred = CompletableDeferred<ByteArray>()
    onBodyAsync(body, deferredToCallback(deferred))
    return deferred.await()
  }

  /**
   * Interceptor that is called right after an HTTP response has completed.
   * Use this method to modify the response before it gets processed by the player.
   *
   * @param body The body of an HTTP response
   * @param callback The result of the interceptor that modifies response body or aborts processing
   */
  fun onBodyAsync(body: ByteArray, callback: JavaCallback<ByteArray>)

}
