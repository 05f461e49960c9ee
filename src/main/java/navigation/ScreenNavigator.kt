package navigation

import android.app.Activity
import android.content.Intent
import java.lang.ref.WeakReference

/** Shows a flow's screens over the activity that launched the flow, goes back from one, and closes them all. */
object ScreenNavigator {
    private var launcher: WeakReference<Activity>? = null

    fun show(activity: Activity, intent: Intent) {
        if (launcher?.get() == null) launcher = WeakReference(activity)
        activity.startActivity(intent)
    }

    fun goBack(activity: Activity) {
        if (launcher?.get() === activity) launcher = null
        activity.finish()
    }

    /** Brings the flow's launching activity back to the front, which clears every screen shown above it. */
    fun finishFlow() {
        val activity = launcher?.get() ?: return
        launcher = null
        activity.startActivity(Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }
}
