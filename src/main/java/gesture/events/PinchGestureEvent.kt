/*
 * Pinch payload. Scale and velocity are written exactly as captured. The focal point is converted
 * from pixels to density-independent units.
 */
package gesture.events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.PixelUtil
import handlers.PinchHandler

class PinchGestureEvent(
    handler: PinchHandler
) : GestureHandlerEvent(handler) {
    private val scale = handler.scale
    private val focalX = handler.focalPointX
    private val focalY = handler.focalPointY
    private val velocity = handler.velocity

    override fun putEventData(eventData: WritableMap) {
        super.putEventData(eventData)
        // Only the focal coordinates pass through PixelUtil. Scale and velocity are put without
        // conversion.
        eventData.putDouble("scale", scale)
        eventData.putDouble("focalX", PixelUtil.toDIPFromPixel(focalX).toDouble())
        eventData.putDouble("focalY", PixelUtil.toDIPFromPixel(focalY).toDouble())
        eventData.putDouble("velocity", velocity)
    }
}
