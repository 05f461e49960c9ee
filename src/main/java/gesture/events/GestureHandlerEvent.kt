/*
 * Base for gesture event payloads. The constructor copies the handler's pointer count, tag, state
 * and pointer type, and putEventData writes them into a WritableMap that subclasses extend.
 */
package gesture.events

import androidx.annotation.CallSuper
import com.facebook.react.bridge.WritableMap
import handlers.GestureHandlerBase

abstract class GestureHandlerEvent(
    handler: GestureHandlerBase
) {
    private val numberOfPointers = handler.numberOfPointers
    private val handlerTag = handler.tag
    private val state = handler.state
    private val pointerType = handler.pointerType

    /**
     * Overrides must call super so that these shared keys are always present.
     */
    @CallSuper
    open fun putEventData(eventData: WritableMap) {
        eventData.putInt("numberOfPointers", numberOfPointers)
        eventData.putInt("handlerTag", handlerTag)
        eventData.putInt("state", state)
        eventData.putInt("pointerType", pointerType)
    }
}
