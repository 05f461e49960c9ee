/*
 * Exposes PAL nonce operations to JavaScript as an Expo module named PALModule. Each call is
 * forwarded, with its config map, to one lazily created NonceFetcher bound to the React context.
 */
package pal

import com.facebook.react.bridge.ReadableMap

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class PalModule : Module() {
  /**
   * This is null if no React context exists on first access, and lazy caches that null, so the
   * fetcher is created at most once.
   */
  private val nonceFetcher: NonceFetcher? by lazy {
    appContext.reactContext?.let { NonceFetcher(it) }
  }

  override fun definition() =
    ModuleDefinition {
      Name("PALModule")

      // The promise settles from the nonce callback, or is rejected when no fetcher is available.
      AsyncFunction("requestNonce") { palConfig: ReadableMap, promise: Promise ->
        if (nonceFetcher == null) promise.reject("ERR_PAL_UNAVAILABLE", "PAL nonce fetcher is not available", null)
        nonceFetcher?.requestNonce(palConfig) { nonce: String ->
          promise.resolve(nonce)
        }
      }

      // This resolves at once, without waiting for PAL to load a manager or send the event, and it
      // also resolves when there is no fetcher.
      AsyncFunction("sendAdTouch") { palConfig: ReadableMap, promise: Promise ->
        nonceFetcher?.sendAdClick(palConfig)
        promise.resolve()
      }

      AsyncFunction("sendPlaybackStart") { palConfig: ReadableMap, promise: Promise ->
        nonceFetcher?.sendPlaybackStart(palConfig)
        promise.resolve()
      }

      AsyncFunction("sendPlaybackEnd") { palConfig: ReadableMap, promise: Promise ->
        nonceFetcher?.sendPlaybackEnd(palConfig)
        promise.resolve()
      }
    }
}
