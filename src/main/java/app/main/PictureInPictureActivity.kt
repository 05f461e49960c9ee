/*
 * Base activity that drives picture-in-picture behavior. It reports PiP entry, exit, size, stash
 * and user-leave events to a PipLayoutTracker taken from Koin, and broadcasts mode changes and
 * leave hints as intents. While in PiP it keeps a React Native headless JS task running: the task
 * starts on entry and finishes on exit, and pipTaskId holds its id between the two. Size reports
 * are skipped when the size matches lastSize, and layout updates on a mode change are posted to
 * the root view so they run after the current callback.
 */
package app.main

import android.app.PictureInPictureUiState
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.widget.FrameLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.jstasks.HeadlessJsTaskConfig
import com.facebook.react.jstasks.HeadlessJsTaskContext
import com.callerix.dm.rn.android.modules.video.pip.HeadlessJSModule
import pip.base.PipBaseActivity
import pip.config.PipConfig
import pip.layout.PipLayoutTracker
import com.callerix.fantasy.core.android.R
import org.koin.android.ext.android.getKoin
import ui.RootViews

abstract class PictureInPictureActivity : PipBaseActivity() {

    /**
     * Fetched from Koin on first access; the synchronized lazy makes concurrent first reads
     * resolve only once.
     */
    private val layoutTracker: PipLayoutTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(PipLayoutTracker::class, null, null)
    }
    private val pipConfig: PipConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(
            PipConfig::class,
            null,
            null
        )
    }
    /**
     * Last PiP screen size reported, in dp. It starts at 0x0, so the first real size always
     * differs from it and is reported.
     */
    private var lastSize = Size(0, 0)
    private var pipTaskId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
        // Negative orientation values are skipped, which leaves the activity's default orientation
        // in place.
        if (pipConfig.getOrientation() >= 0) {
            requestedOrientation = pipConfig.getOrientation()
        }

        addAnchorView()
    }

    /**
     * Adds a 0x0 FrameLayout with id anchorView to the root view, so it takes no visible space.
     */
    private fun addAnchorView() {
        val rootView = RootViews.getRootView(this)
        val anchorView = FrameLayout(this).apply {
            id = R.id.anchorView
            layoutParams = FrameLayout.LayoutParams(0, 0)
        }
        rootView.addView(anchorView)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val size = Size(newConfig.screenWidthDp, newConfig.screenHeightDp)

        // Only changes made while in PiP reach the tracker, and only when the dp size differs from
        // the last one; for example, 240x135 following 240x135 is ignored.
        if (isInPictureInPictureMode && size != lastSize) {
            layoutTracker.onSizeChanged(size, lastSize)
            lastSize = size
        }
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean, newConfig: Configuration
    ) {

        if (isInPictureInPictureMode) {
            startHeadlessTask()
        } else {
            finishHeadlessTask()
        }

        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        val intent = Intent("onPictureInPictureModeChanged")
        intent.putExtra("isInPictureInPictureMode", isInPictureInPictureMode)
        sendBroadcast(intent)

        // Posting defers the tracker update to a later turn of the root view's message queue,
        // after this callback has returned.
        RootViews.getRootView(this).post {
            applyPipSize(isInPictureInPictureMode, newConfig, this)
        }
    }

    /**
     * On entry, the size is reported against lastSize and then entry is signalled. lastSize is not
     * updated here, so a later configuration change with the same size is still reported.
     */
    private fun applyPipSize(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration,
        activity: PictureInPictureActivity
    ) {
        if (isInPictureInPictureMode) {
            val size = Size(newConfig.screenWidthDp, newConfig.screenHeightDp)
            activity.apply {
                layoutTracker.onSizeChanged(size, lastSize)
                layoutTracker.onEnteredPip()
            }
        } else {
            activity.layoutTracker.onExitedPip()
        }
    }

    override fun onPictureInPictureUiStateChanged(pipState: PictureInPictureUiState) {
        super.onPictureInPictureUiStateChanged(pipState)

        // isStashed exists only from API 31, so older versions skip stash reporting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            layoutTracker.onStashChanged(pipState.isStashed)
        }

        // isTransitioningToPip exists only from API 35. This broadcast reuses the mode-change
        // action but carries isTransitioningToPip instead of isInPictureInPictureMode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && pipState.isTransitioningToPip) {
            val intent = Intent("onPictureInPictureModeChanged")
            intent.putExtra("isTransitioningToPip", true)
            sendBroadcast(intent)
        }
    }

    public override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        layoutTracker.onUserLeaveHint()
        sendBroadcast(Intent("onUserLeaveHint"))
    }


    // Starts a headless JS task so JS keeps running while in picture-in-picture.
    private fun startHeadlessTask() {

        val pipHeadlessTaskKey = "NFL_KEEP_EXECUTING_ASYNC_JS_IN_PIP"
        val data: WritableMap = Arguments.createMap()


        // Timeout 0, and the task is allowed to run while the app is in the foreground, which the
        // activity is during PiP.
        val taskConfig =
            HeadlessJsTaskConfig(pipHeadlessTaskKey, data, 0, true)


        // With no React context, no task starts and pipTaskId keeps its previous value.
        val reactContext = HeadlessJSModule.getReactContext()
        reactContext?.let { context ->
            pipTaskId =
                HeadlessJsTaskContext.getInstance(context).startTask(taskConfig)
        }
    }

    private fun finishHeadlessTask() {
        val reactContext = HeadlessJSModule.getReactContext()

        // Finishing needs both a React context and a stored id. The id is cleared afterward, so a
        // second exit call does nothing.
        reactContext?.let { context ->
            pipTaskId?.let {
                HeadlessJsTaskContext.getInstance(context).finishTask(it)
                pipTaskId = null
            }
        }
    }
}
