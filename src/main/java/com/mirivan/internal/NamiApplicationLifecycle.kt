/*
 * Reacts to activity and app lifecycle callbacks for the SDK controller reached through namiRefs.
 * onActivityResumed records the resumed activity, and onStart and onStop do the real work, gated
 * by the controller's isAppInDeviceFocus flag. onStart runs only while the flag is true and then
 * sets it false, and onStop runs only while it is false and then sets it true, so a repeated call
 * of the same kind returns early. onStart clears stored data after an app id change, connects or
 * reconnects billing, and then runs the InitializeWhenConnected receiver; onStop clears
 * SessionCache and ends the tracked session.
 */
package com.mirivan.internal

import com.mirivan.internal.Logger2 as Logger

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.mirivan.Nami
import com.mirivan.api.model.AppConfig
import com.mirivan.customer.NamiCustomerManager
import com.valsafen.android.internal.billing.BillingManager
import com.valsafen.android.internal.ce0.a
import com.valsafen.android.internal.core.AppLifecycleCallbacks
import com.valsafen.android.internal.core.InitializeWhenConnected
import com.valsafen.android.internal.core.Logger
import com.valsafen.android.internal.core.RegisterReceiverWhenBillingConnected
import com.valsafen.android.internal.core.RegisterReceiverWhenBillingReconnected
import com.valsafen.android.internal.core.SessionTracker
import com.valsafen.android.internal.device.DeviceInfo
import com.valsafen.android.internal.ke0.u0
import com.valsafen.android.internal.mode.Mode
import com.valsafen.android.internal.mode.Modes
import com.valsafen.android.internal.store.SessionCache
import com.valsafen.android.internal.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

public class NamiApplicationLifecycle(public val namiRefs: NamiRefs): AppLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Unused for SDK purposes
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Unused for SDK purposes
    }

    override fun onActivityPaused(activity: Activity) {
        // Unused for SDK purposes
    }

    /**
     * Held weakly so the controller does not keep a finished activity in memory.
     */
    override fun onActivityResumed(activity: Activity) {
        // Set the weak reference for current resumed activity
        namiRefs.controller().currentActivity = WeakReference(activity)
    }


    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {

    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        namiRefs.controller().apply {
            if (!isAppInDeviceFocus) {
                return
            }


            isAppInDeviceFocus = false

            // One receiver instance serves every branch below, either invoked directly or wrapped
            // by a billing connection receiver.
            val initializeWhenConnectedResponseReceiver = InitializeWhenConnected(this)
            val onApplicationContext = context.applicationContext
            // Without billing support no connection is made, so initialization runs right after
            // the data reset.
            if (DeviceInfo.isBillingUnsupported(onApplicationContext)) {
                // Reset stored data when the SDK starts with another app id
                try {
                    val config: AppConfig? = prefs.getAppConfig()
                    // A null stored config means nothing is cleared; only a config saved under a
                    // different appPlatformId triggers the reset.
                    if (config != null && appId != config.appPlatformId) {
                        Logger.debug("SDK has been initialized with a different appPlatformID than previous one")
                        // deleteAll runs in a launched coroutine while prefs.clearAll runs at
                        // once, so the rfv deletion may finish after this method returns.
                        CoroutineScope(u0.a()).launch {
                            rfvManager.deleteAll()
                        }
                        prefs.clearAll()
                    }
                } catch (e: Exception) {
                }

                initializeWhenConnectedResponseReceiver.invoke()
            } else {
                // First start with billing: the initializer is handed to the connection receiver
                // instead of being called here.
                if (!hasStartedBillingConnection) {
                    BillingManager.connect(
                        context.applicationContext,
                        RegisterReceiverWhenBillingConnected(initializeWhenConnectedResponseReceiver)
                    )

                    // Reset stored data when the SDK starts with another app id
                    try {
                        val config: AppConfig? = prefs.getAppConfig()
                        if (config != null && appId != config.appPlatformId) {
                            Logger.debug("SDK has been initialized with a different appPlatformID than previous one")
                            CoroutineScope(u0.a()).launch {
                                rfvManager.deleteAll()
                            }
                            prefs.clearAll()
                        }
                    } catch (e: Exception) {
                    }

                    // Marks the connection as started so that later starts take the
                    // readiness-check branch instead of connecting again.
                    hasStartedBillingConnection = true
                } else {
                    // A missing billingClient counts as not ready.
                    val isBillingReady = BillingManager.billingClient?.isReady ?: false
                    Logger.debug("BillingClient ready after coming back from background? => $isBillingReady")

                    if (!isBillingReady) {
                        // Reconnects with the reconnect receiver, which wraps the same
                        // initializer.
                        BillingManager.connect(
                            context.applicationContext,
                            RegisterReceiverWhenBillingReconnected(
                                initializeWhenConnectedResponseReceiver
                            )
                        )
                    } else {
                        // refreshPurchases is launched without waiting, so the initialization
                        // below may run before purchases are refreshed.
                        GlobalScope.launch {
                            BillingManager.refreshPurchases()
                        }
                        initializeWhenConnectedResponseReceiver.invoke()
                    }
                }
            }
        }

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        namiRefs.controller().apply {

            if (isAppInDeviceFocus) {
                return
            }

            // Flipping the flag lets the next onStart run its setup again.
            isAppInDeviceFocus = true

            // Clean up cached state
            SessionCache.pendingCallbacks.clear()
            SessionCache.pendingHandlers.clear()
            SessionCache.pendingListeners.clear()
            SessionCache.pendingObservers.clear()
            SessionCache.activeContext = null
            SessionCache.activeMode = null
            SessionCache.activeSource = null
            SessionCache.activeTarget = null

            // These values are read here, before any coroutine is launched, so endSession receives
            // the ids of the session being closed.
            val appPlatformID = appId
            val sessionId = SessionTracker.sessionId
            val sessionStart = SessionTracker.sessionStart
            // No session end is sent unless both a session id and a start time are recorded.
            if (sessionId != null && sessionStart != null) {
                if (!NamiCustomerManager.inAnonymousMode()) {
                    // One timestamp is shared by the rfv record and the session end call.
                    val now = Clock.now()
                    val refs = Nami.refs
                    if (Modes.matches(SessionCache.activeMode, Mode.ML)) {
                        val rfv = refs.rfvManager()
                        // Removes the queued flushRunnable from the handler before the pending
                        // times are used here.
                        rfv.handler.removeCallbacks(rfv.flushRunnable)
                        rfv.pendingTimes.add(now)
                        // Metrics are computed synchronously before pendingTimes is cleared, so
                        // the coroutine below only receives the computed result and the next
                        // session starts with an empty list.
                        val metrics = a.i0(rfv.pendingTimes)
                        rfv.pendingTimes.clear()
                        CoroutineScope(u0.c()).launch {
                            rfv.recordSessionEnd(now, metrics)
                        }
                    }

                    // endSession is launched separately, so its order relative to recordSessionEnd
                    // is not fixed.
                    CoroutineScope(u0.c()).launch {
                        SessionTracker.endSession(refs, appPlatformID, sessionId, now)
                    }
                } else {
                    Logger.debug("Skipping session end call - anonymous mode")
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onLowMemory() {
    }

    override fun onTrimMemory(level: Int) {
    }
}
