/*
 * Rotation payload. The anchor point is converted from pixels to density-independent units, while
 * rotation and velocity keep the handler's values unchanged.
 */
package gesture.events

import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.PixelUtil
import handlers.RotationHandler

class RotationGestureEvent(
    handler: RotationHandler
) : GestureHandlerEvent(handler) {
    private val rotation = handler.rotation
    private val anchorX = handler.anchorX
    private val anchorY = handler.anchorY
    private val velocity = handler.velocity

    override fun putEventData(eventData: WritableMap) {
        super.putEventData(eventData)
        // Rotation and velocity are not coordinates, so they bypass PixelUtil.
        eventData.putDouble("rotation", rotation)
        eventData.putDouble("anchorX", PixelUtil.toDIPFromPixel(anchorX).toDouble())
        eventData.putDouble("anchorY", PixelUtil.toDIPFromPixel(anchorY).toDouble())
        eventData.putDouble("velocity", velocity)
    }
}
