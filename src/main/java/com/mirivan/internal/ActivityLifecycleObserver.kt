/*
 * Forwards Activity resume events and owner start/stop events to namiRefs.sdkDependencies. It does
 * this by implementing both ActivityLifecycleListener and DefaultLifecycleObserver, so it must be
 * registered with both sources. Memory and configuration callbacks are accepted and do nothing.
 */
package com.mirivan.internal

import android.app.Activity
import android.content.res.Configuration
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ActivityLifecycleObserver(
    private val namiRefs: NamiRefs,
): ActivityLifecycleListener, DefaultLifecycleObserver {
    override fun onActivityResumed(activity: Activity) {
        super<ActivityLifecycleListener>.onActivityResumed(activity)
        namiRefs.sdkDependencies.onActivityResumed(activity)
    }

    override fun onStart(owner: LifecycleOwner) {
        // Runs when the observed LifecycleOwner reaches STARTED, and the SDK is told the app
        // started; onStop below is the matching call.
        super<DefaultLifecycleObserver>.onStart(owner)
        namiRefs.sdkDependencies.onAppStarted()
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
        namiRefs.sdkDependencies.onAppStopped()
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }
}
