/*
 * Position payload. Relative and absolute coordinates are read from the handler at construction,
 * then written as density-independent doubles on top of the base fields.
 */
package gesture.events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.PixelUtil
import handlers.PositionHandler

class PositionGestureEvent(
    handler: PositionHandler
) : GestureHandlerEvent(handler) {
    private val x = handler.x
    private val y = handler.y
    private val absoluteX = handler.absoluteX
    private val absoluteY = handler.absoluteY

    override fun putEventData(eventData: WritableMap) {
        super.putEventData(eventData)
        // At density 3, a pixel value of 90 is written as 30.0. The same division applies to all
        // four coordinates.
        eventData.putDouble("x", PixelUtil.toDIPFromPixel(x).toDouble())
        eventData.putDouble("y", PixelUtil.toDIPFromPixel(y).toDouble())
        eventData.putDouble("absoluteX", PixelUtil.toDIPFromPixel(absoluteX).toDouble())
        eventData.putDouble("absoluteY", PixelUtil.toDIPFromPixel(absoluteY).toDouble())
    }
}
