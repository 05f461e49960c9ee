/*
 * Tracks the most recently resumed activity. The single instance registers lifecycle callbacks on
 * the Application when it is first built. The reference is cleared only when that same activity is
 * destroyed, so an activity that is paused or stopped is still reported.
 */
package com.valsafen.android.internal.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.valsafen.android.core.jsenv.AppContextHelper

/** The app's activity in the foreground, tracked from the player's start (PlayerImpl asks for it). */
class ActivityTracker private constructor(application: Application) : Application.ActivityLifecycleCallbacks {
    var lastResumedActivity: Activity? = null
        private set

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        lastResumedActivity = activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check means destroying some other activity leaves the tracked one in place.
        if (lastResumedActivity === activity) lastResumedActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private var instance: ActivityTracker? = null

        /** Null until the player's app context exists. */
        @JvmStatic
        @Synchronized
        fun getInstance(): ActivityTracker? = instance ?: runCatching {
            // If the app context is missing or is not an Application, the failure is caught and
            // null is returned, and a later call tries again.
            ActivityTracker(AppContextHelper.singleTon.context.applicationContext as Application)
        }.getOrNull()?.also { instance = it }
    }
}
