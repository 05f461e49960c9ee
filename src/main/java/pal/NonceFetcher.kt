package pal

import android.content.Context

import com.facebook.react.bridge.ReadableMap
import com.google.ads.interactivemedia.pal.ConsentSettings
import com.google.ads.interactivemedia.pal.NonceLoader
import com.google.ads.interactivemedia.pal.NonceManager

import logging.AppLogger

/**
 * Keeps a [NonceLoader] configured for the current consent snapshot and
 * exposes callback-based wrappers for the PAL `requestNonce` / `sendPlaybackStart` /
 * `sendPlaybackEnd` / `sendAdClick` operations. Callers pass raw [ReadableMap]
 * configs.
 *
 * Rebuilds the underlying `NonceLoader` whenever the consent fields change so
 * back-to-back `requestNonce` calls with the same consent reuse the loader.
 */
internal class NonceFetcher(private val context: Context) {
  /**
   * Null until the first fetch; updateConsent replaces it and nothing here clears it.
   */
  private var nonceLoader: NonceLoader? = null
  private var consent: ConsentState? = null
  private var nonceManager: NonceManager? = null

  private fun updateConsent(
    c: ConsentState?,
  ) {
    // ConsentState equality decides reuse: an unchanged snapshot keeps the current loader, so
    // back-to-back requests do not rebuild it.
    if (c == consent) return
    consent = c
    // Null fields fall back to false, the same default fetchNonceManager applies to missing keys.
    val consentSettings = ConsentSettings.builder()
      .allowStorage(c?.allowStorage ?: false)
      .directedForChildOrUnknownAge(c?.directedForChildOrUnknownAge ?: false)
      .build()
    nonceLoader = NonceLoader(context, consentSettings)
  }

  fun fetchNonceManager(
    palConfig: ReadableMap,
    callback: (NonceManager) -> Unit
  ) {
    val map = palConfig.toHashMap() as HashMap<String, Any>
    // Update consent on every request. The loader is rebuilt only when the
    // consent values change.
    val allowStorage =
      map["allowStorage"] as? Boolean ?: false
    // A missing or non-Boolean key counts as false, so an absent key and an explicit false give
    // the same ConsentState.
    val directedFor =
      map["directedForChildOrUnknownAge"] as? Boolean ?: false
    updateConsent(
      ConsentState(
        allowStorage,
        directedFor
      )
    )

    val loader = nonceLoader ?: return
    val nonceRequest = map.buildNonceRequest()
    // Each call loads a new NonceManager. The callback runs only on success; on failure the error
    // is logged and the callback is never invoked.
    loader.loadNonceManager(nonceRequest)
      ?.addOnSuccessListener { callback(it) }
      ?.addOnFailureListener {
        AppLogger.instance.error(
          "PALFetcher :: loadNonceManager was failed with error $it"
        )
      }
  }

  fun requestNonce(
    palConfig: ReadableMap,
    callback: (String) -> Unit
  ) {
    fetchNonceManager(palConfig) {
      nonceManager = it
      callback(it.nonce)
    }
  }

  fun sendAdClick(
    palConfig: ReadableMap
  ) {
    nonceManager?.sendAdClick() ?: fetchNonceManager(palConfig) {
      it.sendAdClick()
    }
  }

  fun sendPlaybackEnd(
    palConfig: ReadableMap
  ) {
    nonceManager?.sendPlaybackEnd() ?: fetchNonceManager(palConfig) {
      it.sendPlaybackEnd()
    }
  }

  fun sendPlaybackStart(
    palConfig: ReadableMap
  ) {
    nonceManager?.sendPlaybackStart() ?: fetchNonceManager(palConfig) {
      it.sendPlaybackStart()
    }
  }
}
