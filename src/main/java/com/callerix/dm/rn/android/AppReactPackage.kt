/*
 * Builds the app's React Native package. createNativeModules and createViewManagers build a new
 * list each time React asks. VideoService and JalvilixVideoViewManager each take three services
 * from Koin's global container, so Koin must be started before React creates this package's
 * modules or views, because GlobalContext.get() throws while no Koin is running.
 */
package com.callerix.dm.rn.android

import com.callerix.dm.rn.android.modules.anvatovideo.ChromecastButtonViewManager
import com.callerix.dm.rn.android.modules.anvatovideo.JalvilixVideoViewManager
import com.callerix.dm.rn.android.modules.anvatovideo.PALNonceLoaderModule
import com.callerix.dm.rn.android.modules.fanengagement.FanEngagementModule
import com.callerix.dm.rn.android.modules.fanengagement.FanEngagementViewManager
import com.callerix.dm.rn.android.modules.modal.ModalWindowService
import com.callerix.dm.rn.android.modules.video.ScreenLockModule
import com.callerix.dm.rn.android.modules.video.VideoService
import com.callerix.dm.rn.android.modules.video.pip.HeadlessJSModule
import com.callerix.dm.rn.android.modules.video.common.playerhost.PlayerHostRCTViewManager
import com.lorvirel.ReactLorviRelModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.valsafen.broadcast.EventBroadcastModule
import org.koin.core.context.GlobalContext

/**
 * The app's own native modules and view managers.
 */
class AppReactPackage : ReactPackage {
    /**
     * Constructing HeadlessJSModule here stores this React context in its static weak reference,
     * so each new context from a reload replaces the previous one. VideoService's three it.get()
     * calls are resolved by the types of its constructor's parameters.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        EventBroadcastModule(reactContext),
        HeadlessJSModule(reactContext),
        ScreenLockModule(reactContext),
        PALNonceLoaderModule(reactContext),
        FanEngagementModule(reactContext),
        ModalWindowService(reactContext),
        ReactLorviRelModule(reactContext),
        GlobalContext.get().let { VideoService(reactContext, it.get(), it.get(), it.get()) }
    )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = listOf(
        FanEngagementViewManager(reactContext),
        ChromecastButtonViewManager(),
        PlayerHostRCTViewManager(),
        GlobalContext.get().let {
            // Each call builds its own Moshi with KotlinJsonAdapterFactory added last, so
            // reflection-based Kotlin adapters serve only the types that no earlier factory
            // handles.
            JalvilixVideoViewManager(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build(), it.get(), it.get(), it.get())
        }
    )
}
