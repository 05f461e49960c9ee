/*
 * Shows a fan-engagement widget fragment inside an Expo view. Setting data parses a pipe-separated
 * string and calls setupWidget. setupWidget builds the chosen fragment, places it in this view,
 * starts a per-frame layout loop and listens for market-selection clicks, which open the
 * selection's link. The frame callback held in layoutCallback is shared with the attach and detach
 * overrides, which stop it while detached and post it again on reattach.
 */
package com.callerix.dm.rn.android.modules.genius

import runtime.ModuleRuntime

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup

import androidx.core.view.d0_2

import com.evrazo.media.fan_engagement_widgets.widgets.mainlines.MainlinesWidgetFragment
import com.evrazo.media.fan_engagement_widgets.widgets.predictedscore.PredictedScoreWidgetFragment
import com.evrazo.media.fan_engagement_widgets.widgets.winprobability.components.WinProbabilityWidgetFragment
import com.evrazo.media.shared.models.Selection
import com.evrazo.media.shared.models.parameters.FixtureIdType
import com.evrazo.media.shared.models.parameters.FixtureParameter
import com.evrazo.media.shared.services.MessageBus

import expo.modules.kotlin.views.ExpoView

class RalneNoView(context: Context, appContext: ModuleRuntime) : ExpoView(context, appContext) {
    internal var data: String = ""
        set(value) {
            // Fields are positional: "shop|mainLines|42|feed" gives productName "shop", widgetType
            // "mainLines", gameId "42" and sourceId "feed", while "shop" alone gives widgetType
            // "predictedScore" and null ids.
            val parts = value.split("|")
            val productName = parts.getOrNull(0)
            val widgetType = if (parts.size > 1) parts[1] else "predictedScore"
            val gameId = parts.getOrNull(2)
            val sourceId = parts.getOrNull(3)
            field = value
            productName?.let {
                setupWidget(productName, widgetType, gameId, sourceId)
            }
        }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Tries the current activity first, then the context from hostContext(); if both are null
        // the intent is dropped without error.
        return appContext.currentActivity?.startActivity(intent) ?: appContext.hostContext()
            ?.startActivity(intent) ?: return
    }

    private var layoutCallback: Choreographer.FrameCallback? = null

    private fun setupLayoutHack(root: ViewGroup) {
        // The callback reposts itself every frame, so children are measured and laid out on each
        // frame while the view is attached.
        layoutCallback?.let { Choreographer.getInstance().removeFrameCallback(it) }
        val callback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                manuallyLayoutChildren(root)
                root.viewTreeObserver.dispatchOnGlobalLayout()
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
        // Kept so later calls and the attach hooks can remove this exact callback; the removal
        // above stops a second setupWidget from starting a second loop.
        layoutCallback = callback
        Choreographer.getInstance().postFrameCallback(callback)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutCallback?.let {
            // Removing before posting leaves at most one pending post after reattach.
            Choreographer.getInstance().removeFrameCallback(it)
            Choreographer.getInstance().postFrameCallback(it)
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the per-frame loop while the view is off the window.
        layoutCallback?.let { Choreographer.getInstance().removeFrameCallback(it) }
        super.onDetachedFromWindow()
    }

    private fun setupWidget(
        productName: String,
        widgetType: String,
        gameId: String?,
        sourceId: String?,
    ) {
        // Any widgetType outside the three known keys also yields a PredictedScoreWidgetFragment.
        val fragment = when (widgetType) {
            "mainLines" -> MainlinesWidgetFragment()
            "winProbability" -> WinProbabilityWidgetFragment()
            "predictedScore" -> PredictedScoreWidgetFragment()
            else -> PredictedScoreWidgetFragment()
        }
        fragment
            .setProductName(productName)
            .setRoutingKey(widgetType)
            .apply {
                // Fixture parameters are set only when data held both gameId and sourceId.
                if (gameId != null && sourceId != null) {
                    setFixtureId(FixtureParameter(gameId, FixtureIdType.EXTERNAL))
                        .setFixtureSource(sourceId)
                }
            }

        (appContext.currentActivity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager
            ?.beginTransaction()?.replace(id, fragment)?.commit()
        // The transaction above fills the container with this view's id, and the safe calls skip
        // it when currentActivity is not a FragmentActivity.
        setupLayoutHack(this)

        // The cast assumes the payload is a Selection and throws ClassCastException otherwise.
        MessageBus.addEventListener("market-selection:click", {
            val selection = (it.payload as Selection)
            val link = selection.link.toString()
            openUrl(link)
        }, widgetType)
    }

    /**
     * A utility function to mimic a root ViewGroup's layout pass.
     */
    fun manuallyLayoutChildren(view: ViewGroup) {
        setBackgroundColor(0x00FF0000)
        // A parent measured at 1080x600 gets each child measured to exactly 1080x600 and laid out
        // at (0, 0, 1080, 600).
        d0_2.a(view).forEach {
            it.measure(
                View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY)
            )
            it.layout(0, 0, it.measuredWidth, it.measuredHeight)
        }
    }
}
