/*
 * Gives React Native JavaScript one module for driving a video player and the overlay that hosts
 * it. Commands that carry a reactTag are queued as UI blocks, and each one acts on the
 * JalvilixVideoView that the tag resolves to. Commands without a tag go straight to
 * overlayContainerReactModule, which presents, docks, updates or closes the hero, content and dock
 * screens. The launch methods differ only in which screen names, bundles and flags they pass to
 * present. PiP observation keeps shared state in pipEventSubscription and observingPiPEvents, so a
 * start call should come before its matching stop call.
 */
package com.callerix.dm.rn.android.modules.anvatovideo

import android.view.View
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.IllegalViewOperationException
import com.facebook.react.uimanager.UIManagerModule
import com.callerix.dm.rn.android.modules.overlay.OverlayContainerReactModule
import com.valsafen.android.internal.ff0.b
import com.valsafen.android.internal.vt.d
import com.valsafen.android.internal.vt.i
import com.valsafen.android.internal.vt.k
import com.valsafen.android.internal.vt.u
import com.valsafen.android.internal.vt.w
import com.valsafen.android.internal.xt.e
import com.valsafen.android.internal.xt.h
import java.util.concurrent.atomic.AtomicBoolean

/**
 * NativeModule, that allows to interact with Jalvilix Components
 */
@ReactModule(name = VideoService.MODULE_NAME)
class VideoService(
    private val reactContext: ReactApplicationContext,
    overlayContainerCommandsDispatcher: d,
    private val pipCommandsResolver: k,
    private val videoPlaybackCommandsResolver: u,
    private val overlayContainerReactModule: OverlayContainerReactModule = OverlayContainerReactModule(
        reactContext,
        overlayContainerCommandsDispatcher
    )
) : ReactContextBaseJavaModule(reactContext) {

    companion object {
        private const val MODULE_NAME = "VideoService"
    }

    /**
     * Set by startObservingPiPEvents and disposed by stopObservingPiPEvents. It is not cleared
     * after disposal, so observingPiPEvents, not nullness, tells whether a subscription is live.
     */
    private var pipEventSubscription: com.valsafen.android.internal.p50.c? = null
    /**
     * True from a completed start until the next stop, which keeps a repeated start from
     * subscribing a second time.
     */
    private val observingPiPEvents = AtomicBoolean(false)

    /**
     * Returns the name under which React Native exposes this module to JavaScript.
     */
    override fun getName() = MODULE_NAME

    @ReactMethod
    fun closeModule(promise: Promise) {
        // The promise is handed over as is, so settling it is up to
        // overlayContainerReactModule.close.
        overlayContainerReactModule.close(promise)
    }

    @ReactMethod
    fun detach() {
        // Takes no tag and does not go through a UI block. It acts on whatever
        // JalvilixVideoView.Companion.current() returns right away, and does nothing when that or
        // its jalvilixView is null.
        JalvilixVideoView.Companion.current()?.jalvilixView?.detach()
    }

    @ReactMethod
    fun dock() {
        overlayContainerReactModule.dock()
    }

    @ReactMethod
    fun getCaptionsLanguageList(reactTag: Int, promise: Promise) {
        // The getters pass the promise along, so an unresolved tag rejects it with
        // E_VIEW_NOT_FOUND instead of leaving the JavaScript caller waiting.
        performJalvilixViewBlock(reactTag, promise) {
            promise.resolve(it.captionsLanguageList)
        }
    }

    @ReactMethod
    fun getPlaybackRate(reactTag: Int, promise: Promise) {
        performJalvilixViewBlock(reactTag, promise) {
            promise.resolve(it.playbackRate)
        }
    }

    @ReactMethod
    fun getVolume(reactTag: Int, promise: Promise) {
        performJalvilixViewBlock(reactTag, promise) {
            promise.resolve(it.volume)
        }
    }

    @ReactMethod
    fun isPresented(promise: Promise) {
        overlayContainerReactModule.isPresented(promise)
    }

    @ReactMethod
    fun launchAudioHero(dockedProps: ReadableMap?, enableEdgeToEdge: Boolean, nowPlayingStoreId: String) {
        // Uses the same three screen names as launchHero. Here buildBundle also gets a map with
        // audioOnlyMode set to true for the first slot, while the third slot gets dockedProps.
        overlayContainerReactModule.present(
            com.valsafen.android.internal.cu.u(
                "Video.HeroScreen",
                "Video.ContentScreen",
                "Video.DockScreen",
                buildBundle(
                    nowPlayingStoreId,
                    WritableNativeMap().apply {
                        putBoolean("audioOnlyMode", true)
                    }
                ),
                buildBundle(nowPlayingStoreId),
                buildBundle(
                    nowPlayingStoreId,
                    dockedProps
                )
            ),
            enableEdgeToEdge = enableEdgeToEdge
        )
    }

    @ReactMethod
    fun launchDockedHero(enableEdgeToEdge: Boolean, nowPlayingStoreId: String) {
        // No dock screen name is passed, yet a third bundle is still built. The status bar is not
        // animated and the overlay is locked on fullscreen.
        overlayContainerReactModule.present(
            com.valsafen.android.internal.cu.u(
                "Video.HeroScreen",
                "Video.ContentScreen",
                null,
                buildBundle(nowPlayingStoreId),
                buildBundle(nowPlayingStoreId),
                buildBundle(nowPlayingStoreId)
            ),
            statusBarAnimated = false,
            lockedOnFullscreen = true,
            enableEdgeToEdge = enableEdgeToEdge
        )
    }

    @ReactMethod
    fun launchHero(
        draggingEnabled: Boolean,
        lockedOnFullscreen: Boolean,
        dockedProps: ReadableMap?,
        enableEdgeToEdge: Boolean,
        nowPlayingStoreId: String
    ) {
        // lockedOnFullscreen is passed as statusBarAnimated. No lockedOnFullscreen argument is
        // given here, unlike in launchDockedHero.
        overlayContainerReactModule.present(
            com.valsafen.android.internal.cu.u(
                "Video.HeroScreen",
                "Video.ContentScreen",
                "Video.DockScreen",
                buildBundle(nowPlayingStoreId),
                buildBundle(nowPlayingStoreId),
                buildBundle(
                    nowPlayingStoreId,
                    dockedProps
                )
            ),
            statusBarAnimated = lockedOnFullscreen,
            draggingEnabled = draggingEnabled,
            enableEdgeToEdge = enableEdgeToEdge
        )
    }

    @ReactMethod
    fun launchVerticalHero(enableEdgeToEdge: Boolean, nowPlayingStoreId: String, landscape: Boolean) {
        // Passes only the first screen name, and the third bundle is null. It differs from the
        // others by vertical = true.
        overlayContainerReactModule.present(
            com.valsafen.android.internal.cu.u(
                "Video.HeroScreen",
                null,
                null,
                buildBundle(nowPlayingStoreId),
                buildBundle(nowPlayingStoreId),
                null
            ),
            statusBarAnimated = false,
            vertical = true,
            enableEdgeToEdge = enableEdgeToEdge
        )
    }

    @ReactMethod
    fun load(
        reactTag: Int,
        videoInfo: String,
        contentId: String?,
        props: ReadableMap?,
        secondary: String?,
        secondaryProps: ReadableMap?,
        configurationParams: String,
        extra: String?
    ) {
        // No promise is given, so an unresolved tag only reaches b.a.x. The now-playing bundle is
        // set before load, and both steps run in the same UI block.
        performJalvilixViewBlock(reactTag) {
            // Only the third slot gets a bundle, built from props; the first two are null.
            overlayContainerReactModule.setNowPlayingBundle(
                null,
                null,
                props.toBundle()
            )
            it.load(videoInfo, contentId, props, secondary, secondaryProps, configurationParams, extra)
        }
    }

    @ReactMethod
    fun mute(reactTag: Int) {
        performJalvilixViewBlock(reactTag) {
            it.mute()
        }
    }

    @ReactMethod
    fun newProgramMetadataAvailable(reactTag: Int, programDataJson: String?) {
        performJalvilixViewBlock(reactTag) {
            // A null from JavaScript is replaced with an empty string before the call, so
            // programMetadata always gets a non-null String.
            it.programMetadata(programDataJson ?: "")
        }
    }

    @ReactMethod
    fun pause(reactTag: Int) {
        performJalvilixViewBlock(reactTag) {
            it.pause()
        }
    }

    @ReactMethod
    fun presentModule(draggableName: String, supplementaryName: String?) {
        overlayContainerReactModule.presentModule(draggableName, supplementaryName)
    }

    @ReactMethod
    fun presentModuleWithProperties(
        draggableName: String,
        supplementaryName: String?,
        draggableProps: ReadableMap? = null,
        supplementaryProps: ReadableMap? = null,
        lockedOnFullscreen: Boolean = false
    ) {
        // Kotlin default values create no extra JVM overloads here, so the bridge sees a single
        // method that takes all five arguments. Each props map goes through h() only when it is
        // non-null, and the dock slots get null.
        overlayContainerReactModule.present(
            com.valsafen.android.internal.cu.u(
                draggableName,
                supplementaryName,
                null,
                draggableProps?.let { it.h() },
                supplementaryProps?.let { it.h() },
                null
            ),
            statusBarAnimated = lockedOnFullscreen
        )
    }

    @ReactMethod
    fun resume(reactTag: Int) {
        performJalvilixViewBlock(reactTag) {
            it.resume()
        }
    }

    @ReactMethod
    fun seek(reactTag: Int, value: Float) {
        performJalvilixViewBlock(reactTag) {
            it.seek(value)
        }
    }

    @ReactMethod
    fun setAdIsShowing(adIsShowing: Boolean) {
        // The boolean picks one of two w values. No view tag is needed and no UI block is queued.
        videoPlaybackCommandsResolver.d(
            if (adIsShowing) w.ON_VIDEO_PLAYBACK_AD_STARTED
            else w.ON_VIDEO_PLAYBACK_AD_ENDED
        )
    }

    @ReactMethod
    fun setCaptionsLanguage(reactTag: Int, languageCode: String?) {
        performJalvilixViewBlock(reactTag) {
            it.setCaptionsLanguage(languageCode)
        }
    }

    @ReactMethod
    fun setExtendedVideoLoggingEnabled(isEnabled: Boolean) {
        // Goes to a single shared object rather than to any player view, so the setting is not
        // tied to one reactTag.
        com.valsafen.android.internal.ut.c.a.f(isEnabled)
    }

    @ReactMethod
    fun setFullscreen(isFullscreen: Boolean) {
        overlayContainerReactModule.setFullscreen(isFullscreen)
    }

    @ReactMethod
    fun setNielsenUserOptOutUrl(reactTag: Int, optOutUrl: String) {
        performJalvilixViewBlock(reactTag) {
            it.setNielsenUserOptOutUrl(optOutUrl)
        }
    }

    @ReactMethod
    fun setPiPEnabled(reactTag: Int, pipEnabled: Boolean) {
        performJalvilixViewBlock(reactTag) {
            it.setPiPEnabled(pipEnabled)
        }
    }

    @ReactMethod
    fun setPlaybackRate(reactTag: Int, volume: Float) {
        // The parameter named volume is passed to the view as the playback rate.
        performJalvilixViewBlock(reactTag) {
            it.setPlaybackRate(volume)
        }
    }

    @ReactMethod
    fun setStatusBarHidden(hidden: Boolean) {
        overlayContainerReactModule.setStatusBarHidden(hidden)
    }

    @ReactMethod
    fun setVolume(reactTag: Int, volume: Float) {
        performJalvilixViewBlock(reactTag) {
            it.setVolume(volume)
        }
    }

    @ReactMethod
    fun startObservingPiPEvents() {
        if (!observingPiPEvents.get()) {
            // F5 takes two lambdas: the first handles each command, the second receives a stream
            // error. The returned handle is kept so stopObservingPiPEvents can dispose it.
            pipEventSubscription = pipCommandsResolver.c()
            .b4(com.valsafen.android.internal.n50.a_2.c())
            .F5(
            { command ->
                when (command) {
                    is i.a_2 -> {
                        // f() gives the old size and e() the new one. For example, a change from
                        // 320x180 to 480x270 sends oldWidth 320, oldHeight 180, width 480, height
                        // 270.
                        reactContext.e(
                            "onPiPScreenSizeChanged",
                            WritableNativeMap().apply {
                                putInt("oldWidth", command.f().width)
                                putInt("oldHeight", command.f().height)
                                putInt("width", command.e().width)
                                putInt("height", command.e().height)
                            }
                        )
                    }
                    is i.b -> {
                        // The map carries only the stashed flag, read from d().
                        reactContext.e(
                            "onPiPUIStateChanged",
                            WritableNativeMap().apply {
                                putBoolean("stashed", command.d())
                            }
                        )
                    }
                    else -> {
                        // Any command that is neither i.a_2 nor i.b goes only to b.a.k, and
                        // nothing is sent to JavaScript.
                        b.a.k("Can't handle PiP command")
                    }
                }
            },
            { error -> b.a.f(error, "PiP commands subscription error") }
        )

            // The flag is set only after the subscription is stored, so later start calls skip
            // subscribing while it stays true.
            observingPiPEvents.set(true)
        }
    }

    @ReactMethod
    fun stopObservingPiPEvents() {
        // getAndSet(false) tests and clears the flag in one step. Dispose therefore runs once per
        // start, and a stop with no earlier start does nothing.
        if (observingPiPEvents.getAndSet(false)) {
            pipEventSubscription?.dispose()
        }
    }

    @ReactMethod
    fun stopSDK(reactTag: Int) {
        performJalvilixViewBlock(reactTag) {
            it.stopSDK()
        }
    }

    @ReactMethod
    fun undock() {
        overlayContainerReactModule.undock()
    }

    @ReactMethod
    fun unmute(reactTag: Int) {
        performJalvilixViewBlock(reactTag) {
            it.unmute()
        }
    }

    @ReactMethod
    fun update(draggableProps: ReadableMap?, suppProps: ReadableMap?) {
        overlayContainerReactModule.update(draggableProps, suppProps)
    }

    @ReactMethod
    fun updateSsaiSession(reactTag: Int, midrollConfig: ReadableMap?) {
        performJalvilixViewBlock(reactTag) { jalvilixVideoView ->
            jalvilixVideoView.updateSsaiSession(midrollConfig)
        }
    }

    /**
     * Fixes the reified type to JalvilixVideoView. promise defaults to null for commands that
     * return nothing to JavaScript.
     */
    private fun performJalvilixViewBlock(reactTag: Int, promise: Promise? = null, action: (JalvilixVideoView) -> Unit) {
        performViewBlockBase<JalvilixVideoView>(reactTag, promise, action)
    }

    /**
     * Runs the action later on the UI thread, through a UI block, so the tag resolves against the
     * view hierarchy the UI manager has settled. If the UI manager module isn't available, nothing
     * is queued and the action never runs. A promise given is rejected wherever the action does not
     * run.
     */
    private inline fun <reified T: View> performViewBlockBase(reactTag: Int, promise: Promise?, crossinline action: (T) -> Unit) {
        // addUIBlock only queues the lambda. The trailing ?: rejection fires only when
        // getNativeModule returns null, in which case nothing is queued.
        reactContext.getNativeModule(UIManagerModule::class.java)?.addUIBlock { nativeViewHierarchyManager ->
            val view = try {
                // as? gives null when the tag resolves to a view of another type, rather than
                // throwing.
                nativeViewHierarchyManager.resolveView(reactTag) as? T
            } catch (e: IllegalViewOperationException) {
                b.a.x("Can't resolve RN view by tag $reactTag")
                promise?.reject("E_VIEW_NOT_FOUND", "Can't resolve RN view by tag $reactTag", e)
                // Leaves only this block.
                return@addUIBlock
            }

            // action returns Unit, never null, so this rejection happens only when the view is
            // null. For example, tag 42 resolving to a plain View rejects with "No player view by
            // tag 42". When the action runs, settling the promise is up to the action.
            view?.let { action(it) } ?: promise?.reject("E_VIEW_NOT_FOUND", "No player view by tag $reactTag")
        } ?: promise?.reject("E_VIEW_NOT_FOUND", "No UI manager to resolve RN view by tag $reactTag")
    }
}
