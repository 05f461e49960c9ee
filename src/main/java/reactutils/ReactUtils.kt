/*
 * Thin extensions over React Native's bridge: emit forwards to emitDeviceEvent, toBundle to
 * Arguments.toBundle.
 */
package reactutils

import android.os.Bundle
import app.extensions.emitDeviceEvent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap

/** Sends the event to JavaScript's device event listeners. */
fun ReactContext.emit(name: String, params: WritableMap? = null) = emitDeviceEvent(name, params)

/**
 * The return type allows null, so callers must handle it.
 */
fun ReadableMap.toBundle(): Bundle? = Arguments.toBundle(this)
