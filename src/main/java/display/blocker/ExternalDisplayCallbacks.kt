/*
 * Application lifecycle callbacks driving one DisplayPresenter, created lazily with the system
 * DisplayManager. Every started activity becomes the tracked one and triggers a rescan of external
 * displays. Stopping the tracked activity clears presentations and unregisters the display
 * listener, and destroying it drops the reference. attachActivity and detachActivity let the
 * module start and end this outside lifecycle events.
 */
package display.blocker

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Bundle

public class ExternalDisplayCallbacks(private val context: Context
) : Application.ActivityLifecycleCallbacks {
    private val manager by lazy {
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        DisplayPresenter(
            context,
            displayManager
        )
    }

    /**
     * Attaches the given activity, if any, and shows presentations on the external displays.
     */
    public fun attachActivity(activity: Activity?) {
        // A null activity keeps whatever activity was tracked before.
        if (activity != null) {
            manager.activity = activity
        }
        manager.showExternalDisplays()
    }

    public fun detachActivity() {
        manager.clearPresentations()
        manager.activity = null
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the tracked activity is dropped; other activities being destroyed change nothing.
        if (manager.activity == activity) {
            manager.activity = null
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
        // Presentations follow visibility: they are shown here and cleared when the tracked
        // activity stops.
        manager.activity = activity
        manager.showExternalDisplays()
    }

    override fun onActivityStopped(activity: Activity) {
        // When one activity opens another, the new one's start usually comes before the old one's
        // stop, so the old stop does not clear presentations.
        if (manager.activity == activity) {
            manager.clearPresentations()
        }
    }
}
