/*
 * Adds to the base gesture payload whether the pointer is inside, read from the handler when the
 * event is constructed.
 */
package gesture.events

import com.facebook.react.bridge.WritableMap
import handlers.HoverHandler

class HoverGestureEvent(
    handler: HoverHandler
) : GestureHandlerEvent(handler) {

    private val pointerInside: Boolean = handler.isPointerInside

    override fun putEventData(eventData: WritableMap) {
        super.putEventData(eventData)
        eventData.putBoolean("pointerInside", pointerInside)
    }
}
