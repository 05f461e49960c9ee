/*
 * Gives every ReactContext a static extension that passes a React event to the event dispatcher of
 * its UIManagerModule.
 */
package gesturehandler

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.Event

abstract class GestureEvents {
    companion object {
        @JvmStatic
        fun ReactContext.dispatchEvent2(event: Event<*>) {
            // Dispatch the event using UIManagerModule
            try {
                // A null module makes !! throw, and that or any other NullPointerException in this
                // block is rethrown below as a plain Exception that keeps the cause.
                val uiManagerModule = this.getNativeModule(UIManagerModule::class.java)!!
                uiManagerModule.eventDispatcher.dispatchEvent(event)
            } catch (e: NullPointerException) {
                throw Exception("Couldn't get an instance of UIManagerModule. Gesture Handler is unable to send an event.", e)
            }
        }
    }
}
