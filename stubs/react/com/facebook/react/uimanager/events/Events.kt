// Stand-in for React Native's view events (react-android is not served): Event, EventDispatcher, the
// RCTEventEmitter JS module view events reach, and NativeGestureUtil (tells the React root view that a
// native view took over a gesture).
package com.facebook.react.uimanager.events

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.RootView

interface RCTEventEmitter : JavaScriptModule {
    fun receiveEvent(targetTag: Int, eventName: String, event: WritableMap?)
}

interface EventDispatcher {
    fun dispatchEvent(event: Event<*>)
}

abstract class Event<T : Event<T>> {
    var surfaceId = -1
        private set
    var viewTag = 0
        private set
    var timestampMs = 0L
        private set

    protected constructor()

    protected constructor(viewTag: Int) { init(-1, viewTag) }

    protected constructor(surfaceId: Int, viewTag: Int) { init(surfaceId, viewTag) }

    protected fun init(surfaceId: Int, viewTag: Int) {
        this.surfaceId = surfaceId
        this.viewTag = viewTag
        timestampMs = SystemClock.uptimeMillis()
    }

    /**
     * The stub's dispatcher sends each event at once and never reads canCoalesce or
     * getCoalescingKey, nor calls onDispose, unlike React Native's, which coalesces events by key.
     */
    open fun canCoalesce() = true

    open fun getCoalescingKey(): Short = 0

    abstract fun getEventName(): String

    protected open fun getEventData(): WritableMap? = null

    open fun onDispose() {}

    open fun dispatch(rctEventEmitter: RCTEventEmitter) = rctEventEmitter.receiveEvent(viewTag, getEventName(), getEventData())
}

object NativeGestureUtil {
    @JvmStatic
    fun notifyNativeGestureStarted(view: View, event: MotionEvent) { rootOf(view)?.onChildStartedNativeGesture(view, event) }

    @JvmStatic
    fun notifyNativeGestureEnded(view: View, event: MotionEvent) { rootOf(view)?.onChildEndedNativeGesture(view, event) }

    private fun rootOf(view: View): RootView? {
        var parent = view.parent
        while (parent != null && parent !is RootView) parent = parent.parent
        return parent as? RootView
    }
}
