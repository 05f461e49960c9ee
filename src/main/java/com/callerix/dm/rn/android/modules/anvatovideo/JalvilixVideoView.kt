package com.callerix.dm.rn.android.modules.anvatovideo

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.callerix.dm.rn.android.modules.anvatovideo.model.NewJalvilixConfigParams
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableArray
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.jalvilix.androidsdk.integration.JalvilixConfig
import com.jalvilix.androidsdk.integration.JalvilixGlobals
import com.jalvilix.androidsdk.integration.JalvilixPlaybackOptions
import com.jalvilix.androidsdk.integration.JalvilixSDK
import com.jalvilix.androidsdk.player.JalvilixPlayerUI
import com.squareup.moshi.Moshi
import commands.OverlayContainerCommandsDispatcher
import commands.PipCommand
import commands.PipCommandsResolver
import events.LayoutCommand
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger
import org.json.JSONObject
import playback.PlaybackAction
import playback.PlaybackEvents
import java.lang.ref.WeakReference

/**
 * The React view "JalvilixVideoPlayer": the video/ads SDK's player UI playing what JavaScript loads,
 * with the SDK configured from the configuration JSON ({anvack, seckey, userConfig}). The SDK's video
 * events reach JavaScript as onVideoEvent; its full-screen button asks the overlay container for full
 * screen; with picture-in-picture enabled, the PiP window hides the controls and its play/pause
 * buttons drive playback.
 */
class JalvilixVideoView(
    private val reactContext: ThemedReactContext,
    private val moshi: Moshi,
    private val playbackCommandsResolver: PlaybackEvents,
    private val pipDataBus: PipCommandsResolver,
    private val overlayContainerDataBus: OverlayContainerCommandsDispatcher,
) : FrameLayout(reactContext) {
    private val playerUi = JalvilixPlayerUI(reactContext).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    /** The SDK's player UI while it is in this view. */
    val jalvilixView: JalvilixPlayerUI? get() = playerUi.takeIf { it.parent === this }
    private var sdk: JalvilixSDK? = null
    private var pipEnabled = false
    private val subscriptions = CompositeDisposable()

    val captionsLanguageList: WritableArray
        get() = Arguments.createArray().apply { sdk?.video?.captionsLanguageList?.forEach { pushString(it) } }
    val playbackRate: Float get() = sdk?.video?.playbackRate ?: 1f
    val volume: Float get() = sdk?.video?.volume ?: 0f

    /**
     * videoInfo is a stream URL (HLS, DASH, MP4 by its ending) or the SDK's video id; extra is the ad
     * source. A configuration that is no JSON or lacks the keys is reported as an onVideoError event.
     */
    fun load(videoInfo: String, contentId: String?, props: ReadableMap?, secondary: String?, secondaryProps: ReadableMap?,
             configurationParams: String, extra: String?) {
        val params = try {
            moshi.adapter(NewJalvilixConfigParams::class.java).fromJson(configurationParams)!!
                .also { JalvilixConfig.init(JSONObject(it.userConfig ?: "{}").put("anvack", it.anvack).put("seckey", it.seckey)) }
        } catch (e: Exception) {
            Logger.error(e, "Can't read the player configuration")
            return send("onVideoError", Arguments.createMap().apply { putString("error", e.message) })
        }
        sdk?.close()
        // The SDK tells its events on its own thread: they are handled on the UI thread.
        val sdk = JalvilixSDK.getInstance(context, { event, bundle -> UiThreadUtil.runOnUiThread { onVideoEvent(event, bundle) } }, null)
        this.sdk = sdk
        current = WeakReference(this)
        val options = JalvilixPlaybackOptions.getInstance().apply {
            props?.takeIf { it.hasKey("title") }?.let { contentInfo.title = it.getString("title") ?: "" }
            customData = JSONObject().put("contentId", contentId).put("secondary", secondary)
                .put("secondaryProps", secondaryProps?.let { JSONObject(it.toHashMap()) })
        }
        sdk.video.initPlayer(context, playerUi)
        sdk.video.load(videoInfo, videoType(videoInfo), options, extra)
    }

    private fun videoType(videoInfo: String) = when (videoInfo.substringBefore('?').substringAfterLast('.', "")) {
        "m3u8" -> JalvilixGlobals.VideoType.VIDEO_TYPE_HLS
        "mpd" -> JalvilixGlobals.VideoType.VIDEO_TYPE_DASH
        "mp4" -> JalvilixGlobals.VideoType.VIDEO_TYPE_MP4
        else -> JalvilixGlobals.VideoType.VIDEO_TYPE_JALVILIX
    }

    private fun onVideoEvent(event: JalvilixGlobals.VideoEvent, bundle: Bundle?) {
        when (event) {
            JalvilixGlobals.VideoEvent.VIDEOVIEW_FULLSCREEN_ON_REQUESTED -> overlayContainerDataBus.dispatch(LayoutCommand.EnterFullscreen)
            JalvilixGlobals.VideoEvent.VIDEOVIEW_FULLSCREEN_OFF_REQUESTED -> overlayContainerDataBus.dispatch(LayoutCommand.ExitFullscreen)
            else -> {}
        }
        send("onVideoEvent", (bundle?.let { Arguments.fromBundle(it) } ?: Arguments.createMap()).apply { putString("event", event.name) })
    }

    private fun send(name: String, event: com.facebook.react.bridge.WritableMap) =
        reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, name, event)

    fun mute() = sdk?.video?.mute()
    fun unmute() = sdk?.video?.unmute()
    fun pause() = sdk?.video?.pause()
    fun resume() = sdk?.video?.resume()
    fun seek(value: Float) = sdk?.video?.seek(value)
    fun setVolume(value: Float) = sdk?.video?.setVolume(value)
    fun setCaptionsLanguage(languageCode: String?) = sdk?.video?.setCaptionsLanguage(languageCode)
    fun programMetadata(programDataJson: String) = sdk?.video?.newProgramMetadataAvailable(programDataJson)
    fun updateSsaiSession(midrollConfig: ReadableMap?) = sdk?.video?.updateSsaiSession()

    /** Out of the SDK's range (0.5 to 2) the rate stays as it was. */
    fun setPlaybackRate(value: Float) = try {
        sdk?.video?.setPlaybackRate(value)
    } catch (e: IndexOutOfBoundsException) {
        Logger.warn("Playback rate $value: ${e.message}")
    }

    /** Nielsen's opt-out page for this viewer, kept in the SDK's heartbeat Nielsen settings. */
    fun setNielsenUserOptOutUrl(optOutUrl: String) {
        fun JSONObject.child(name: String) = optJSONObject(name) ?: JSONObject().also { put(name, it) }
        JalvilixConfig.configJSON.child("plugins").child("heartbeat").child("nielsen").put("optouturl", optOutUrl)
    }

    fun setPiPEnabled(enabled: Boolean) {
        pipEnabled = enabled
    }

    fun stopSDK() {
        sdk?.close()
        sdk = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscriptions.add(playbackCommandsResolver.actions().subscribe {
            if (pipEnabled) if (it == PlaybackAction.Play) resume() else pause()
        })
        subscriptions.add(pipDataBus.commands().subscribe {
            if (pipEnabled && (it == PipCommand.Entered || it == PipCommand.Exited)) {
                playerUi.controlBar.setVisibility(if (it == PipCommand.Entered) View.INVISIBLE else View.VISIBLE)
            }
        })
    }

    override fun onDetachedFromWindow() {
        subscriptions.clear()
        super.onDetachedFromWindow()
    }

    companion object {
        private var current: WeakReference<JalvilixVideoView>? = null

        /** The view that loaded a video last, while it lives. */
        fun current(): JalvilixVideoView? = current?.get()
    }
}

/** Takes the SDK's player UI out of its React view (the SDK keeps its state). */
fun JalvilixPlayerUI.detach() {
    (parent as? ViewGroup)?.removeView(this)
}
