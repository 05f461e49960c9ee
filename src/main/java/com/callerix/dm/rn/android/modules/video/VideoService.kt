/*
 * Bridges JavaScript calls to the video overlay and to the player views. The launch methods build
 * an OverlayScreens description from fixed screen names and per-screen bundles that
 * NowPlayingBundleFactory makes from a now-playing store id. They hand it to
 * OverlayContainerReactModule, which also takes the dock, undock, close, update and fullscreen
 * calls. The player methods look up a JalvilixVideoView by React tag inside a UI block, forward
 * the call, and resolve or reject a promise where one is given. PiP commands are relayed to
 * JavaScript as events while observation is on, and ad start or end goes to a playback event bus.
 */
package com.callerix.dm.rn.android.modules.video

import app.dock.OverlayContainerReactModule
import app.dock.OverlayScreens
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import commands.OverlayContainerCommandsDispatcher
import commands.PipCommand
import commands.PipCommandsResolver
import reactutils.emit
import reactutils.toBundle
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.IllegalViewOperationException
import com.facebook.react.uimanager.UIManagerModule
import android.view.View
import com.callerix.dm.rn.android.modules.anvatovideo.JalvilixVideoView
import com.callerix.dm.rn.android.modules.anvatovideo.detach
import events.PlaybackEvent
import events.PlaybackEventBus
import logging.AppLogger
import java.util.concurrent.atomic.AtomicBoolean

@ReactModule(name = VideoService.ModuleName)
class VideoService(
    private val reactContext: ReactApplicationContext,
    overlayContainerCommandsDispatcher: OverlayContainerCommandsDispatcher,
    private val pipCommandsResolver: PipCommandsResolver,
    private val videoPlaybackCommandsResolver: PlaybackEventBus,
    private val overlayContainerReactModule: OverlayContainerReactModule = OverlayContainerReactModule(
        reactContext,
        overlayContainerCommandsDispatcher
    )
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String {
        return ModuleName
    }

    @ReactMethod
    fun launchHero(
        draggingEnabled: Boolean,
        lockedOnFullscreen: Boolean,
        dockedProps: ReadableMap?,
        enableEdgeToEdge: Boolean,
        nowPlayingStoreId: String
    ) {
        // The full-screen and supplementary screens get bundles built from the store id with null
        // props, while the dock screen's bundle also takes dockedProps.
        overlayContainerReactModule.present(
            OverlayScreens(
                HeroModuleName,
                ContentModuleName,
                DockModuleName,
                buildBundle(nowPlayingStoreId),
                buildBundle(nowPlayingStoreId),
                nowPlayingBundle(nowPlayingStoreId, dockedProps)
            ),
            lockedOnFullscreen,
            draggingEnabled = draggingEnabled,
            edgeToEdge = enableEdgeToEdge
        )
    }

    @ReactMethod
    fun launchDockedHero(
        enableEdgeToEdge: Boolean,
        nowPlayingStoreId: String
    ) {
        // Starts on the dock. Every screen gets the same store-id bundle with no caller props, and
        // full-screen locking is off.
        overlayContainerReactModule.present(
            OverlayScreens(
                HeroModuleName,
                ContentModuleName,
                draggableProps = buildBundle(nowPlayingStoreId),
                supplementaryProps = buildBundle(nowPlayingStoreId),
                dockingProps = buildBundle(nowPlayingStoreId)
            ),
            shouldLockOnFullScreen = false,
            startOnDock = true,
            edgeToEdge = enableEdgeToEdge
        )
    }

    @ReactMethod
    fun launchAudioHero(dockedProps: ReadableMap?, enableEdgeToEdge: Boolean, nowPlayingStoreId: String) {
        // The full-screen bundle is built from the store id and this one-key map with
        // audioOnlyMode true. dockedProps go only to the dock screen.
        val bundledFullScreenProps = WritableNativeMap().apply { putBoolean("audioOnlyMode", true) }
        overlayContainerReactModule.present(
            OverlayScreens(
                HeroModuleName,
                ContentModuleName,
                DockModuleName,
                nowPlayingBundle(nowPlayingStoreId, bundledFullScreenProps),
                buildBundle(nowPlayingStoreId),
                nowPlayingBundle(nowPlayingStoreId, dockedProps),
            ),
            edgeToEdge = enableEdgeToEdge
        )
    }

    @ReactMethod
    fun launchVerticalHero(enableEdgeToEdge: Boolean, nowPlayingStoreId: String, landscape: Boolean) {
        // Only the hero screen name is given, with no content or dock screen, and
        // shouldAddSupplementaryContent is set instead.
        overlayContainerReactModule.present(
            OverlayScreens(
                HeroModuleName,
                draggableProps = buildBundle(nowPlayingStoreId),
                supplementaryProps = buildBundle(nowPlayingStoreId),
            ),
            shouldLockOnFullScreen = false,
            shouldAddSupplementaryContent = true,
            edgeToEdge = enableEdgeToEdge
        )
    }

    @ReactMethod
    fun isPresented(promise: Promise) {
        overlayContainerReactModule.isPresented(promise)
    }

    @ReactMethod
    fun dock() {
        overlayContainerReactModule.dock()
    }

    @ReactMethod
    fun undock() {
        overlayContainerReactModule.undock()
    }

    @ReactMethod
    fun closeModule(promise: Promise) {
        overlayContainerReactModule.close(promise)
    }

    /**
     * Shows a module with the given draggable screen, supplementary screen and their properties (boundle).
     * Defaults:
     * lockedOnFullscreen default value is false
     *
     * @param draggableName : name of the draggable screen
     * @param supplementaryName : name of the supplementary screen
     * @param draggableProps : properties of the draggable screen
     * @param supplementaryProps : properties of the supplementary screen
     * @param lockedOnFullscreen : whether to make the draggable remain on fullscreen when turning full screen and vice versa
     */
    @ReactMethod
    fun presentModuleWithProperties(
        draggableName: String,
        supplementaryName: String?,
        draggableProps: ReadableMap? = null,
        supplementaryProps: ReadableMap? = null,
        lockedOnFullscreen: Boolean = false
    ) {
        // Each ReadableMap is converted to a Bundle here, and a null map stays null. No store id
        // is added, unlike in the launch methods.
        overlayContainerReactModule.present(
            screens = OverlayScreens(
                draggableModuleName = draggableName,
                supplementaryModuleName = supplementaryName,
                draggableProps = draggableProps?.toBundle(),
                supplementaryProps = supplementaryProps?.toBundle()
            ),
            shouldLockOnFullScreen = lockedOnFullscreen
        )
    }

    /**
     * Present a draggable screen with an optional supplementary screen.
     *
     * @param draggableName: name of the draggable screen
     * @param supplementaryName: name of the supplementary screen
     */
    @ReactMethod
    fun presentModule(
        draggableName: String,
        supplementaryName: String?
    ) {
        overlayContainerReactModule.presentModule(draggableName, supplementaryName)
    }

    @ReactMethod
    fun update(draggableProps: ReadableMap?, suppProps: ReadableMap?) {
        overlayContainerReactModule.update(draggableProps, suppProps)
    }

    @ReactMethod
    fun setFullscreen(isFullscreen: Boolean) {
        overlayContainerReactModule.setFullscreen(isFullscreen)
    }

    @ReactMethod
    fun clearNowPlayingOnInfoCenter() {
        // no-op
    }

    @ReactMethod
    fun setStatusBarHidden(hidden: Boolean) {
        overlayContainerReactModule.setStatusBarHidden(hidden)
    }

    /**
     * Same factory call as nowPlayingBundle, but with null props, so the bundle comes from the
     * store id alone.
     */
    private fun buildBundle(nowPlayingStoreId: String) = NowPlayingBundleFactory.createBundle(nowPlayingStoreId, null)

    private fun nowPlayingBundle(nowPlayingStoreId: String, props: ReadableMap?) =
        NowPlayingBundleFactory.createBundle(nowPlayingStoreId, props)

    /**
     * Held so stopObservingPiPEvents can dispose it; a new start overwrites it.
     */
    private var pipEventSubscription: Disposable? = null
    /**
     * Keeps a second start from adding another subscription while one is live. It is set only
     * after subscribe has returned.
     */
    private val observingPiPEvents = AtomicBoolean(false)

    @ReactMethod
    fun startObservingPiPEvents() {
        if (!observingPiPEvents.get()) {
            // Events are emitted on the main thread, whatever thread the resolver publishes on.
            pipEventSubscription = pipCommandsResolver.commands()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { command ->
                        when (command) {
                            is PipCommand.SizeChanged -> {
                                reactContext.emit(
                                    name = "onPiPScreenSizeChanged",
                                    params = WritableNativeMap().apply {
                                        // Both old and new sizes go out as ints, for example
                                        // oldWidth 320 and width 480 after a resize.
                                        putInt("oldWidth", command.oldSize.width)
                                        putInt("oldHeight", command.oldSize.height)
                                        putInt("width", command.newSize.width)
                                        putInt("height", command.newSize.height)
                                    }
                                )
                            }

                            is PipCommand.UiStateChanged -> {
                                reactContext.emit(
                                    name = "onPiPUIStateChanged",
                                    params = WritableNativeMap().apply {
                                        putBoolean("stashed", command.stashed)
                                    }
                                )
                            }
                            else -> {
                                // Any other PipCommand type is logged and dropped.
                                AppLogger.logger.error("Can't handle PiP command")
                            }
                        }
                    },
                    { error ->
                        AppLogger.logger.error(error, "PiP commands subscription error")
                    })
            observingPiPEvents.set(true)
        }
    }

    @ReactMethod
    fun stopObservingPiPEvents() {
        // getAndSet makes a second stop a no-op. The disposed subscription stays in the field
        // until the next start replaces it.
        val isObserving = observingPiPEvents.getAndSet(false)
        if (isObserving) {
            pipEventSubscription?.dispose()
        }
    }

    @ReactMethod
    fun detach() {
        // Acts on the companion's current player view, not on one found by tag, and does nothing
        // if there is none.
        JalvilixVideoView.Companion.current()?.jalvilixView?.detach()
    }

    @ReactMethod
    fun getCaptionsLanguageList(reactTag: Int, promise: Promise) {
        // The promise is resolved on the UI thread once the view is found. A missing or
        // wrong-typed view rejects it with E_VIEW_NOT_FOUND.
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
        // No promise is passed here, so if the tag doesn't resolve, the load is dropped with only
        // a logged warning.
        performJalvilixViewBlock(reactTag) {
            // Before loading, only the third bundle argument is set, from props; the other two are
            // null.
            overlayContainerReactModule.setNowPlayingBundle(
                null,
                null,
                props?.toBundle()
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
            // A null JSON string is passed on as an empty string.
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
        // This call takes no view tag, so the event goes to the shared playback bus rather than to
        // one player.
        videoPlaybackCommandsResolver.send(
            if (adIsShowing) PlaybackEvent.AD_STARTED
            else PlaybackEvent.AD_ENDED
        )
    }

    @ReactMethod
    fun setCaptionsLanguage(reactTag: Int, languageCode: String?) {
        performJalvilixViewBlock(reactTag) {
            it.setCaptionsLanguage(languageCode)
        }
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
    fun setPlaybackRate(reactTag: Int, rate: Float) {
        performJalvilixViewBlock(reactTag) {
            it.setPlaybackRate(rate)
        }
    }

    @ReactMethod
    fun setVolume(reactTag: Int, volume: Float) {
        performJalvilixViewBlock(reactTag) {
            it.setVolume(volume)
        }
    }

    @ReactMethod
    fun stopSDK(reactTag: Int) {
        performJalvilixViewBlock(reactTag) {
            it.stopSDK()
        }
    }

    @ReactMethod
    fun unmute(reactTag: Int) {
        performJalvilixViewBlock(reactTag) {
            it.unmute()
        }
    }

    @ReactMethod
    fun updateSsaiSession(reactTag: Int, midrollConfig: ReadableMap?) {
        performJalvilixViewBlock(reactTag) { jalvilixVideoView ->
            jalvilixVideoView.updateSsaiSession(midrollConfig)
        }
    }

    /**
     * Fixes the view type to JalvilixVideoView, so a view of another type under the tag counts as
     * not found.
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
        reactContext.getNativeModule(UIManagerModule::class.java)?.addUIBlock { nativeViewHierarchyManager ->
            val view = try {
                // as? gives null for a view of another type, which falls through to the rejection
                // below instead of throwing.
                nativeViewHierarchyManager.resolveView(reactTag) as? T
            } catch (e: IllegalViewOperationException) {
                AppLogger.logger.warn("Can't resolve RN view by tag $reactTag")
                promise?.reject("E_VIEW_NOT_FOUND", "Can't resolve RN view by tag $reactTag", e)
                // Leaves only this block.
                return@addUIBlock
            }

            // A null here means the cast failed, since resolve errors go to the catch. The action
            // is skipped and any promise is rejected.
            view?.let { action(it) } ?: promise?.reject("E_VIEW_NOT_FOUND", "No player view by tag $reactTag")
        } ?: promise?.reject("E_VIEW_NOT_FOUND", "No UI manager to resolve RN view by tag $reactTag")
    }

    /**
     * The screen names are passed to the overlay container, and HeroModuleName is the first screen
     * name in every launch method.
     */
    companion object {
        const val ModuleName = "VideoService"
        const val HeroModuleName = "Video.HeroScreen"
        const val DockModuleName = "Video.DockScreen"
        const val ContentModuleName = "Video.ContentScreen"
    }
}
