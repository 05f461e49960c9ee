/*
 * Forwards device rotation readings to the module: each angle becomes an orientation code through
 * degreesToOrientation, and only a code that differs from the stored one is saved and passed, with
 * the event name, to the module's p.
 */
package screenui

import android.content.Context
import android.view.OrientationEventListener

class OrientationChangeListener(
    private val module: ScreenUIModule,
    context: Context?
) : OrientationEventListener(context) {

    override fun onOrientationChanged(degrees: Int) {
        val newOrientation = module.degreesToOrientation(degrees)
        if (newOrientation != module.orientation){
            module.orientation = newOrientation
            module.p(module.eventName, mapOf("orientation" to newOrientation))
        }
    }

}
