/*
 * Forwards flow events and step hand-offs to JavaScript as RNNamiFlowManager, and exposes the flow
 * controls. Nothing reaches JavaScript until the matching register method has been called. pause,
 * resume and finish pass straight to NamiFlowManager.
 */
package com.mirivan.reactnative

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.mirivan.flow.NamiFlowManager

/** "RNNamiFlowManager": the flow event and step hand-off handlers, pause, resume and finish. */
class NamiFlowManagerBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "RNNamiFlowManager"

    @ReactMethod
    fun registerEventHandler() {
        // event.toList() turns the event's entries into pairs, and namiMap spreads them back into
        // a map, so each key reaches JavaScript unchanged.
        NamiFlowManager.registerEventHandler { event -> reactApplicationContext.emitNamiEvent("FlowEvent", namiMap(*event.toList().toTypedArray())) }
    }

    @ReactMethod
    fun registerStepHandoff() {
        // The tag and its data are sent under handoffTag and handoffData. namiMap converts the
        // data as a nested value.
        NamiFlowManager.registerStepHandoff { tag, data ->
            reactApplicationContext.emitNamiEvent("FlowStepHandoff", namiMap("handoffTag" to tag, "handoffData" to data))
        }
    }

    @ReactMethod fun isFlowOpen(promise: Promise) = promise.resolve(NamiFlowManager.isFlowOpen())
    @ReactMethod fun pause() = NamiFlowManager.pause()
    @ReactMethod fun resume() = NamiFlowManager.resume()
    @ReactMethod fun finish() = NamiFlowManager.finish()
}
