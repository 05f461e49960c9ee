/*
 * A React Native module that lets JavaScript send an event map to the broadcast dispatcher of the
 * player view registered under a React view tag.
 */
package com.valsafen.broadcast

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.module.annotations.ReactModule

import util.ViewResolver

@ReactModule(name = "THEORCTEventBroadcastModule")
class EventBroadcastModule(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {

    private val viewResolver = ViewResolver(context)

    @ReactMethod
    fun broadcastEvent(tag: Int, event: ReadableMap) {
        // ViewResolver finds the view for the tag and calls back; if the view or its broadcast is
        // null, the event is dropped without error.
        viewResolver.resolve(tag) { playerView ->
            playerView?.broadcast?.dispatch(event)
        }
    }

    override fun getName() = "THEORCTEventBroadcastModule"
}
