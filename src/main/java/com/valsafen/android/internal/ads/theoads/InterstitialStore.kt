package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener

/**
 * Shared by the integration and its wrapper: the lifecycle dispatcher of the ad player, told when
 * the activity pauses or resumes.
 */
internal class InterstitialStore : LifeCycleListener {
    var activityLifeCycleDispatcher: ActivityLifeCycleDispatcher? = null

    override fun onTPVActivityPause() { activityLifeCycleDispatcher?.onPause() }

    override fun onTPVActivityResume() { activityLifeCycleDispatcher?.onResume() }
}
