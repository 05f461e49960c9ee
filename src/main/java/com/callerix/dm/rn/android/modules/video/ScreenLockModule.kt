/*
 * Reports screen lock and unlock to JavaScript as "onScreenLockChanged" events. JavaScript calls
 * register to add a broadcast receiver for screen on and off. Screen off sends "screenLocked" at
 * once. Screen on starts a polling coroutine that sends "screenUnlocked" once the keyguard reads
 * as unlocked. An atomic flag records registration, so unregister removes the receiver only when
 * the flag was set; invalidate also calls unregister.
 */
package com.callerix.dm.rn.android.modules.video

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logging.AppLogger
import java.util.concurrent.atomic.AtomicBoolean

@ReactModule(name = ScreenLockModule.ModuleName)
class ScreenLockModule(
    private val reactContext: ReactApplicationContext
) : ReactContextBaseJavaModule(reactContext), LifecycleEventListener {

    /**
     * Set by register and cleared by unregister through getAndSet, so a second unregister never
     * calls unregisterReceiver again.
     */
    private val isBackgroundAudioReceiverRegistered: AtomicBoolean = AtomicBoolean()

    private val keyguardManager by lazy {
        reactContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    }

    private val interactiveStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            when (intent?.action) {
                Intent.ACTION_SCREEN_ON -> {
                    AppLogger.logger.info("interactiveStateReceiver.onReceive() :: Entering interactive state")
                    // Screen on can arrive while the keyguard is still up, so the lock state is
                    // polled rather than read once.
                    handleScreenOnWithRetry(8) //4 seconds delay to observe the changes
                }

                Intent.ACTION_SCREEN_OFF -> {
                    AppLogger.logger.info("interactiveStateReceiver.onReceive() :: Exiting interactive state")
                    // Screen off is reported at once, without checking the keyguard.
                    sendEventToJS("screenLocked")
                }
            }
        }
    }

    @ReactMethod
    fun register() {
        // Not exported, so other apps can't send broadcasts to this receiver, while the system's
        // screen on and off broadcasts still arrive.
        ContextCompat.registerReceiver(
            reactContext,
            interactiveStateReceiver,
            IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
            },
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        isBackgroundAudioReceiverRegistered.set(true)
    }

    @ReactMethod
    fun unregister() {
        val isRegistered = isBackgroundAudioReceiverRegistered.getAndSet(false)
        if (isRegistered) {
            reactContext.unregisterReceiver(interactiveStateReceiver)
        }
    }

    override fun getName(): String {
        return ModuleName
    }

    private fun handleScreenOnWithRetry(maxRetries: Int) {

        GlobalScope.launch(Dispatchers.Main) {
            val attempts = maxRetries
            // The check comes before each wait, so the first check is immediate. With maxRetries 8
            // the last check is at 3.5 s, and if the device is still locked then, no event is
            // sent.
            repeat(attempts) {
                if (isUnlocked()) {
                    sendEventToJS("screenUnlocked")
                    // Ends the whole coroutine, so one screen-on sends screenUnlocked at most
                    // once.
                    return@launch
                }
                delay(500)
            }
        }
    }

    override fun onHostResume() {}
    override fun onHostPause() {}
    override fun onHostDestroy() {}

    /**
     * Removes the receiver when the React context is torn down, even if JavaScript never called
     * unregister.
     */
    override fun invalidate() {
        unregister()
        super.invalidate()
    }


    /**
     * Determines if the device is currently unlocked.
     * @return true if the keyguard is not locked, false otherwise
     */
    private fun isUnlocked(): Boolean {
        return !keyguardManager.isKeyguardLocked
    }

    private fun sendEventToJS(actionName: String) {
        // The payload has one key, actionName, which holds screenLocked or screenUnlocked.
        val params = Arguments.createMap().apply {
            putString("actionName", actionName)
        }
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("onScreenLockChanged", params)
    }

    private companion object {
        private const val ModuleName = "ScreenLockModule"
    }
}
