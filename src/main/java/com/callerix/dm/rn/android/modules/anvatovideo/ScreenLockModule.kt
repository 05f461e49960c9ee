/*
 * Tells JavaScript when the screen turns on or off. After JS calls register, a broadcast receiver
 * listens for screen-on and screen-off intents and emits an onScreenLockChanged device event whose
 * actionName is screenUnlocked or screenLocked. An atomic flag records whether the receiver is
 * registered, so unregister, whether called from JS or from invalidate at teardown, removes it at
 * most once.
 */
package com.callerix.dm.rn.android.modules.anvatovideo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.util.concurrent.atomic.AtomicBoolean

@ReactModule(name = "ScreenLockModule")
class ScreenLockModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName(): String = "ScreenLockModule"

    /**
     * True only between a register call and the next unregister; it guards the receiver
     * registration.
     */
    private val isBackgroundAudioReceiverRegistered = AtomicBoolean()

    private val interactiveStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any other action, or a null intent, is ignored.
            when (intent?.action) {
                Intent.ACTION_SCREEN_ON -> {
                    timber.log.Timber.i("interactiveStateReceiver.onReceive() :: Entering interactive state")
                    sendEventToJS("screenUnlocked")
                }
                Intent.ACTION_SCREEN_OFF -> {
                    timber.log.Timber.i("interactiveStateReceiver.onReceive() :: Exiting interactive state")
                    sendEventToJS("screenLocked")
                }
            }
        }
    }

    @ReactMethod
    fun register() {
        reactContext.registerReceiver(interactiveStateReceiver,
            IntentFilter().apply {
                addAction(Intent.ACTION_SCREEN_ON)
                addAction(Intent.ACTION_SCREEN_OFF)
            }
        )
        // The flag is set only after registerReceiver returns, so a failed registration leaves it
        // false.
        isBackgroundAudioReceiverRegistered.set(true)
    }

    override fun invalidate() {
        // Unregistering before base teardown keeps the receiver from outliving the module.
        unregister()
        super.invalidate()
    }

    @ReactMethod
    fun unregister() {
        // getAndSet clears the flag and returns its old value in one step, so a repeat call, or
        // one before register, skips unregisterReceiver, which throws IllegalArgumentException for
        // an unregistered receiver.
        if (isBackgroundAudioReceiverRegistered.getAndSet(false)) {
            reactContext.unregisterReceiver(interactiveStateReceiver)
        }
    }

    private fun sendEventToJS(actionName: String) {
        val eventData = Arguments.createMap().apply {
            putString("actionName", actionName)
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit("onScreenLockChanged", eventData)
    }
}
