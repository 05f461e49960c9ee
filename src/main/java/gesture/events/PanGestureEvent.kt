/*
 * Pan payload. The handler's relative and absolute coordinates are copied when the event is built,
 * then each is written in density-independent units after the base fields.
 */
package gesture.events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.PixelUtil
import handlers.PanHandler

class PanGestureEvent(
    handler: PanHandler
) : GestureHandlerEvent(handler) {
    /**
     * Copying into vals keeps the values fixed even if the handler changes before putEventData
     * runs.
     */
    private val x = handler.x
    private val y = handler.y
    private val absoluteX = handler.absoluteX
    private val absoluteY = handler.absoluteY

    override fun putEventData(eventData: WritableMap) {
        super.putEventData(eventData)
        eventData.putDouble("x", PixelUtil.toDIPFromPixel(x).toDouble())
        eventData.putDouble("y", PixelUtil.toDIPFromPixel(y).toDouble())
        eventData.putDouble("absoluteX", PixelUtil.toDIPFromPixel(absoluteX).toDouble())
        eventData.putDouble("absoluteY", PixelUtil.toDIPFromPixel(absoluteY).toDouble())
    }
}
