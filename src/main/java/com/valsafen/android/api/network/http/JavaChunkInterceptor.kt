package com.valsafen.android.api.network.http

import com.valsafen.android.api.util.JavaCallback
import com.valsafen.android.api.util.deferredToCallback
import kotlinx.coroutines.CompletableDeferred

/**
 * Interceptor for the HTTP chunked transfer.
 * Meant for exclusive usage of [ChunkInterceptor]s by Java consumers.
 */
interface JavaChunkInterceptor : ChunkInterceptor {

  /**
   * @suppress
   */
  override suspend fun onChunk(chunk: ByteArray): ByteArray {
    // Suspends once per chunk until the callback wrapping this deferred completes it, unless
    // cancelled. The awaited bytes replace the chunk.
    val deferred = CompletableDeferred<ByteArray>()
    onChunkAsync(chunk, deferredToCallback(deferred))
    return deferred.await()
  }

  /**
   * Interceptor that is called for each chunk of the HTTP chunked transfer.
   * Use this method to modify chunks before they get processed by the player.
   *
   * @param chunk A raw chunk of the HTTP chunked transfer
   * @param callback A [ByteArray] that replaces the chunk during processing
   */
  fun onChunkAsync(chunk: ByteArray, callback: JavaCallback<ByteArray>)

}
