/*
 * Exposes to JavaScript a module that attaches one JalvilixConnector to the player of the view
 * with a given tag, and sends the connector's callbacks back as device events. Connectors live in
 * a map keyed by view tag, which all methods share. Call initialize for a tag before
 * addTagListener, because addTagListener only changes a connector that already exists. Call
 * destroy to remove the connector and tear it down.
 */
package com.lorvirel

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.valsafen.PlayerHostView
import util.ViewResolver
import jalvilix.JalvilixConnector
import jalvilix.ManifestErrorListenerBase
import jalvilix.TagListenerBase

class ReactLorviRelModule(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  val reactContext: ReactApplicationContext
  private val viewResolver: ViewResolver
  /**
   * Holds at most one connector per tag; initialize replaces the entry and destroy removes it.
   */
  private var jalvilixConnectors: HashMap<Int, JalvilixConnector>

  init {
    this.reactContext = reactContext
    this.viewResolver = ViewResolver(reactContext)
    this.jalvilixConnectors = HashMap<Int, JalvilixConnector>()
  }

  /**
   * Emits through RCTDeviceEventEmitter on the context passed in, and every caller here passes
   * this module's own context.
   */
  internal fun sendEvent(reactContext: ReactContext, eventName: String, params: WritableMap) {
    reactContext
      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
      .emit(eventName, params)
  }

  override fun getName(): String {
    // JavaScript looks up this module by this name, not by the class name.
    return "JalvilixModule"
  }

  @ReactMethod
  fun initialize(tag: Int, options: ReadableMap) {
    // If the view is null or has no player, no connector is created and no "initialized" event is
    // sent, so JavaScript gets no signal.
    viewResolver.resolve(tag) { view: PlayerHostView? ->
      if (view != null) {
        view.player?.let { player ->
          val jalvilixConnector = JalvilixConnector(player, JalvilixOptions.parse(options))
          jalvilixConnector.manifestErrorListener = object : ManifestErrorListenerBase {
            override fun onManifestUnavailable(url: String, statusCode: Int, reason: String?) {
              sendEvent(reactContext, "manifestunavailable", Arguments.createMap().apply {
                putString("url", url)
                putInt("statusCode", statusCode)
                putString("reason", reason)
              })
            }
          }
          // put returns the connector this tag held before, and destroying it means a second
          // initialize for the same tag tears the old one down rather than leaving it attached.
          this.jalvilixConnectors.put(tag, jalvilixConnector)?.destroy()
          sendEvent(reactContext, "initialized", Arguments.createMap())
        }
      }
    }
  }

  @ReactMethod
  fun destroy(tag: Int) {
    // For an unknown tag, remove returns null, so destroy does nothing.
    val jalvilixConnector = jalvilixConnectors.remove(tag)
    if (jalvilixConnector != null) {
      jalvilixConnector.destroy()
    }
  }

  @ReactMethod
  fun addTagListener(tag: Int, tagName: String, manifestType: String) {
    viewResolver.resolve(tag) { view: PlayerHostView? ->
      if (view != null && view.player != null) {
        // With no connector for this tag, because initialize has not run or the view had no
        // player, the listener is silently dropped.
        val jalvilixConnector = jalvilixConnectors.get(tag)
        if (jalvilixConnector != null) {
          // The string is parsed here only to build the listener, so anything other than "dash"
          // makes the listener use HLS.
          jalvilixConnector.tagListener = object : TagListenerBase(tagName, ManifestType.fromString(manifestType)) {
            override fun onTagChanged(value: String?) {
              sendEvent(reactContext, "tagchange", Arguments.createMap().apply {
                putString("tagValue", value)
                // Sends back the raw string the caller passed, not the parsed enum, so "DASH" is
                // echoed as "DASH" even though it was treated as HLS.
                putString("manifestType", manifestType)
              })
            }
          }
        }
      }
    }
  }

  // Required by the React Native event emitter; nothing to do here.
  @ReactMethod
  fun addListener(eventName: String?) {

  }

  // Required by the React Native event emitter; nothing to do here.
  @ReactMethod
  fun removeListeners(count: Int?) {

  }
}
