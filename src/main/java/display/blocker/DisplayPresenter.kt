/*
 * Keeps at most one DisplayPresentation per non-default presentation display, in a map keyed by
 * display id. showExternalDisplays asks the DisplayManager for presentation-category displays,
 * replaces the presentation on each, and registers the display listener. The listener rescans when
 * a display is added and dismisses the presentation when one is removed. clearPresentations
 * dismisses everything, empties the map and unregisters the listener, so display events are
 * ignored until showExternalDisplays runs again.
 */
package display.blocker

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display
import logging.AppLogger

public class DisplayPresenter(
    private val context: Context,
    private val displayManager: DisplayManager
) {
    /**
     * Written by ExternalDisplayCallbacks to track the activity it is following.
     */
    public var activity: Activity? = null
    /**
     * hidePresentation dismisses but never removes entries, so an entry stays until
     * showPresentation overwrites it or clearPresentations empties the map.
     */
    private var presentations: HashMap<Int, DisplayPresentation> = HashMap()

    private var displayListener: DisplayManager.DisplayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(p0: Int) {
            AppLogger.error("ONDISPLAYADDED ")
            // Rescans every presentation display rather than only the added id, so presentations
            // already shown are replaced as well.
            showExternalDisplays()
        }

        override fun onDisplayChanged(p0: Int) {
            AppLogger.error("ONDISPLAYCHANGED ")
        }

        override fun onDisplayRemoved(p0: Int) {
            // The map entry for the removed id is kept; only the presentation is dismissed.
            hidePresentation(p0)
            AppLogger.error("ONDISPLAYREMOVED ")
        }

    }

    init {
        // Registering at construction means added and removed displays are handled even before
        // showExternalDisplays is first called.
        displayManager.registerDisplayListener(displayListener, null)
    }

    // Replaces any presentation already shown on the display with a new one.
    private fun showPresentation(display: Display) {
        try {
            // The existing presentation is dismissed first so two presentations never stack on the
            // same display.
            val d = presentations[display.displayId]
            if (d != null) {
                hidePresentation(display.displayId)
            }
            context?.let {
                val presentation = DisplayPresentation(it, display)
                presentation.show()
                // Stored only after show() returns; if show() throws, the catch logs and this id
                // gets no new entry.
                presentations[display.displayId] = presentation
            }
        } catch (e: Exception) {
            AppLogger.exception(e, "External Device blockExternalDisplay error")
        }
    }

    private fun hidePresentation(displayId: Int) {
        try {
            val presentation = presentations[displayId]
            // A missing id or a presentation with no display is a no-op.
            if (presentation?.display != null) {
                presentation.dismiss()
            }
        } catch (e: Exception) {
            AppLogger.exception(e, "External Device hidePresentation error")
        }
    }

    public fun clearPresentations() {
        try {
            // hidePresentation does not change the map, so iterating its keys here is safe; the
            // map is cleared afterwards.
            for (key in presentations.keys) {
                hidePresentation(key)
            }
            presentations.clear()
            displayManager.unregisterDisplayListener(displayListener)
        } catch (e: Exception) {
            AppLogger.exception(e, "External Device unregisterExternalDisplayListener error")
        }
    }

    public fun showExternalDisplays() {
        try {
            AppLogger.debug(displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION).size.toString())
            val displays =
                displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)

            for (display in displays) {
                // Skips the built-in display so the device's own screen is never covered.
                if (display.displayId != Display.DEFAULT_DISPLAY) {
                    showPresentation(display)
                }
            }
            // Registering an already registered listener does not add it twice.
            displayManager.registerDisplayListener(displayListener, null)
        } catch (e: Exception) {
            AppLogger.exception(e, "External Device notification error")
        }
    }

}
