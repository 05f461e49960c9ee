/*
 * Long-press payload. Positions and duration are read from the handler at construction. When
 * written, the coordinates are converted from pixels to density-independent units and the duration
 * is put as an integer.
 */
package gesture.events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.PixelUtil
import handlers.LongPressHandler

class LongPressGestureEvent(
    handler: LongPressHandler
) : GestureHandlerEvent(handler) {
    private val x = handler.x
    private val y = handler.y
    private val absoluteX = handler.absoluteX
    private val absoluteY = handler.absoluteY
    private val duration = handler.duration

    override fun putEventData(eventData: WritableMap) {
        super.putEventData(eventData)
        // Each coordinate is divided by the display density. At density 2, an x of 300 pixels is
        // written as 150.0.
        eventData.putDouble("x", PixelUtil.toDIPFromPixel(x).toDouble())
        eventData.putDouble("y", PixelUtil.toDIPFromPixel(y).toDouble())
        eventData.putDouble("absoluteX", PixelUtil.toDIPFromPixel(absoluteX).toDouble())
        eventData.putDouble("absoluteY", PixelUtil.toDIPFromPixel(absoluteY).toDouble())
        eventData.putInt("duration", duration)
    }
}
