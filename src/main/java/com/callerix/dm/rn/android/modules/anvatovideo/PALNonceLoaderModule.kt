/*
 * Bridges JavaScript calls to a NonceFetcher so scripts can request a PAL nonce and report ad
 * clicks and playback start and end. Each method passes the JS config map straight through, and
 * only requestNonce returns a value, through a promise.
 */
package com.callerix.dm.rn.android.modules.anvatovideo

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule
import pal.NonceFetcher

@ReactModule(name = "PALNonceLoaderModule")
class PALNonceLoaderModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String = "PALNonceLoaderModule"

    private val palFetcher = NonceFetcher(reactContext)

    @ReactMethod
    fun requestNonce(palConfig: ReadableMap, promise: Promise) {
        // The promise resolves with whatever the fetcher's callback supplies; nothing here rejects
        // it, so a callback that never fires leaves the JS promise pending.
        palFetcher.requestNonce(palConfig) { promise.resolve(it) }
    }

    @ReactMethod
    fun sendAdTouch(palConfig: ReadableMap) {
        palFetcher.sendAdClick(palConfig)
    }

    @ReactMethod
    fun sendPlaybackEnd(palConfig: ReadableMap) {
        palFetcher.sendPlaybackEnd(palConfig)
    }

    @ReactMethod
    fun sendPlaybackStart(palConfig: ReadableMap) {
        palFetcher.sendPlaybackStart(palConfig)
    }
}
