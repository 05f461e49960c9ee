package app.dock

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.core.util.Consumer
import events.LayoutEvent
import events.LayoutEventBus

/**
 * The phone dock's orientation: full screen is landscape; otherwise the screen turns with the
 * device unless auto-rotate is off or the player is docked, and turning to landscape goes full
 * screen. Full-screen changes are sent as layout events.
 */
class DockPresenter(private val activity: ComponentActivity, private val layoutEvents: LayoutEventBus) {
    private var initialOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    private var rotates = false
    private var fullscreen = false
    private val rotation = Consumer<Configuration> {
        if (rotates && !fullscreen && it.orientation == Configuration.ORIENTATION_LANDSCAPE) enterFullscreen()
    }

    fun attach() {
        initialOrientation = activity.requestedOrientation
        activity.addOnConfigurationChangedListener(rotation)
    }

    fun detach() {
        activity.removeOnConfigurationChangedListener(rotation)
        activity.requestedOrientation = initialOrientation
    }

    /** Locked on full screen, or already in landscape full screen, it goes full screen now. */
    fun updateOrientationLock(
        lockedOnFullscreen: Boolean,
        rotationLocked: Boolean,
        docked: Boolean,
        inLandscapeFullscreen: Boolean = false,
    ) {
        rotates = !rotationLocked && !docked
        when {
            lockedOnFullscreen || inLandscapeFullscreen -> enterFullscreen()
            !fullscreen -> activity.requestedOrientation =
                if (rotates) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    fun enterFullscreen() {
        fullscreen = true
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        layoutEvents.send(LayoutEvent.ON_FULLSCREEN)
    }

    /** With notify false (the dock stops) the layout hears nothing. */
    fun exitFullscreen(notify: Boolean = true) {
        fullscreen = false
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (notify) layoutEvents.send(LayoutEvent.ON_EXIT_FULLSCREEN)
    }
}
