/*
 * Connects activity and lifecycle-owner callbacks to SDK startup state. It keeps a weak reference
 * to the last resumed activity. On onStart after a background period it prepares billing by one of
 * three paths: the Amazon store, a first billing start, or a reconnect. Each path ends up calling
 * ApiVersionCheckAction. On onStop it clears caches and ends the current session off the main
 * thread. The isInBackground flag in the shared startup state makes each transition run only once.
 */
package com.mirivan.internal

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.entitlements.hasCapability
import analytics2.FontCache
import flow.paywall.model.Capability
import billing.BillingManager
import com.mirivan.Nami
import com.mirivan.customer.NamiCustomerManager
import app.mirivan.core.DateFormatUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import store.EntitlementChecker
import kotlinx.coroutines.Dispatchers

internal class NamiLifecycleCallbacks(val namiRefs: NamiRefs) :
    Application.ActivityLifecycleCallbacks,
    DefaultLifecycleObserver,
    ComponentCallbacks2 {

    override fun onTrimMemory(level: Int) {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }

    override fun onActivityResumed(activity: Activity) {
        // The WeakReference does not keep a destroyed activity in memory, so readers must handle a
        // cleared reference.
        namiRefs.currentActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        val state = namiRefs.appStartupManager.value
        // The flag is flipped before any work is done, so a repeated onStart without an onStop in
        // between does nothing.
        if (state.isInBackground) {
            state.isInBackground = false
            // onReady is run directly on the Amazon path and on the billing-ready path, and is
            // otherwise handed to a billing listener to call later.
            val onReady = ApiVersionCheckAction(state)
            // On the Amazon store no Play billing client is set up, so onReady runs right after
            // the app ID check.
            if (EntitlementChecker.isAmazonStore(state.context.applicationContext)) {
                val prefs = state.prefs
                val rfvManager = state.rfvManager
                val appId = state.appId
                try {
                    val config = prefs.cachedAppConfig
                    // A cached config for a different app ID triggers a background flush of
                    // pending writes and clears the stored auth token. Any exception from this
                    // check is swallowed, so startup goes on.
                    if (config != null && appId != config.id) {
                        NamiLogger.logDebug("SDK has been initialized with a different appPlatformID than previous one")
                        CoroutineScope(Dispatchers.IO).launch { rfvManager.flushPendingWrites() }
                        prefs.clearAuthToken()
                    }
                } catch (e: Exception) {
                }
                onReady()
            } else if (!state.billingStarted) {
                BillingManager.initBillingClient(state.context.applicationContext, BillingSetupListener(onReady))
                val prefs = state.prefs
                val rfvManager = state.rfvManager
                val appId = state.appId
                try {
                    val config = prefs.cachedAppConfig
                    if (config != null && appId != config.id) {
                        NamiLogger.logDebug("SDK has been initialized with a different appPlatformID than previous one")
                        CoroutineScope(Dispatchers.IO).launch { rfvManager.flushPendingWrites() }
                        prefs.clearAuthToken()
                    }
                } catch (e: Exception) {
                }
                state.billingStarted = true
            } else {
                val ready = BillingManager.isBillingReady
                NamiLogger.logDebug("BillingClient ready after coming back from background? => $ready")
                if (!ready) {
                    // The billing client has disconnected while in the background, so it is set up
                    // again, and BillingReconnectListener receives onReady.
                    BillingManager.initBillingClient(state.context.applicationContext, BillingReconnectListener(onReady))
                } else {
                    // The purchase sync runs in GlobalScope without being awaited, so onReady does
                    // not wait for it.
                    GlobalScope.launch { billing.CachedPurchaseSync.sync() }
                    onReady()
                }
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        val state = namiRefs.appStartupManager.value
        // The flag mirrors onStart's guard, so the session is ended only once for each trip to the
        // background.
        if (!state.isInBackground) {
            state.isInBackground = true
            // Read before the cache (and with it the config) is emptied below.
            val ml = FontCache.appConfig.hasCapability(Capability.ML)
            FontCache.clearCaches()
            val appId = state.appId
            val sessionId = SessionManager.sessionToken
            val sessionStart = SessionManager.lastSessionTime
            // The session is ended only when both a session token and a start time exist.
            if (sessionId != null && sessionStart != null) {
                if (!NamiCustomerManager.inAnonymousMode()) {
                    // The same timestamp is used for both the engagement finish and the session
                    // end call.
                    val time = DateFormatUtils.currentUtcTime()
                    val refs = Nami.refs
                    if (ml) {
                        // The engagement tracker's pending tick is cancelled and its session ended
                        // with the current time appended.
                        refs.mlEngine.finishEngageTime(time)
                    }
                    // Without an account token, the end-of-session call is skipped silently.
                    val deviceId = refs.prefsDao.accountToken
                    if (deviceId != null) {
                        // The network call runs on the IO dispatcher, so onStop returns without
                        // waiting for it.
                        CoroutineScope(Dispatchers.IO).launch {
                            SessionManager.endSession(refs, appId, deviceId, sessionId, time)
                        }
                    }
                } else {
                    NamiLogger.logDebug("Skipping session end call - anonymous mode")
                }
            }
        }
    }

}
