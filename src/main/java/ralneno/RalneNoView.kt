/*
 * Hosts one widget fragment chosen by a pipe-separated data string and opens the link of a clicked
 * market selection. Setting data parses it and calls showWidget, which swaps the fragment into
 * this view's id through the current FragmentActivity, restarts a per-frame layout loop and moves
 * the selection listener to the new routing key. The listener key and the frame callback are
 * shared state: attaching re-registers both and detaching removes both.
 */
package ralneno

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.evrazo.media.fan_engagement_widgets.widgets.WidgetFragment
import com.evrazo.media.fan_engagement_widgets.widgets.mainlines.MainlinesWidgetFragment
import com.evrazo.media.fan_engagement_widgets.widgets.predictedscore.PredictedScoreWidgetFragment
import com.evrazo.media.fan_engagement_widgets.widgets.winprobability.components.WinProbabilityWidgetFragment
import com.evrazo.media.shared.models.Selection
import com.evrazo.media.shared.models.parameters.FixtureIdType
import com.evrazo.media.shared.models.parameters.FixtureParameter
import com.evrazo.media.shared.models.services.EventBody
import com.evrazo.media.shared.services.MessageBus
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.views.ExpoView

class RalneNoView(context: Context, appContext: AppContext) :
    ExpoView(context, appContext) {
    /**
     * One lambda instance, so removeEventListener gets the same reference that addEventListener
     * was given.
     */
    private val selectionListener: (EventBody<Any>) -> Unit = { body -> onSelectionClick(this, body) }
    // The routing key the shown widget's listener is under.
    private var listenerKey: String? = null
    // Format: product|routingKey|fixtureId|fixtureSource
    internal var data: String = ""
        set(data) {
            val split = data.split("|")
            val product = split.getOrNull(0)
            // With no second field the key defaults to predictedScore; for example
            // "acme|mainLines" gives product acme, key mainLines and null fixture fields, so no
            // fixture is set.
            val key = if (1 < split.size) split[1] else "predictedScore"
            val fixtureId = split.getOrNull(2)
            val fixtureSource = split.getOrNull(3)
            field = data
            // split always yields at least one element, so product is never null and every
            // assignment reaches showWidget.
            if (product != null) showWidget(product, key, fixtureId, fixtureSource)
        }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val currentActivity = appContext.currentActivity
        // Starts from the current activity when there is one, otherwise from the React context if
        // that exists; with neither, nothing opens.
        if (currentActivity != null) {
            currentActivity.startActivity(intent)
        } else {
            appContext.reactContext?.startActivity(intent)
        }
    }

    private fun showWidget(product: String, key: String, fixtureId: String?, fixtureSource: String?){
        // Unknown keys fall back to the predicted-score fragment, but the unknown key itself still
        // goes to setRoutingKey and to the listener.
        val fragment: WidgetFragment = when (key) {
            "predictedScore" -> PredictedScoreWidgetFragment()
            "mainLines" -> MainlinesWidgetFragment()
            "winProbability" -> WinProbabilityWidgetFragment()
            else -> {
                PredictedScoreWidgetFragment()
            }
        }
        val configuredFragment = fragment.setProductName(product).setRoutingKey(key)
        // Fixture details are set only when both id and source came in the data, and the id is
        // always tagged EXTERNAL.
        if (fixtureId !== null && fixtureSource !== null) {
            configuredFragment.setFixtureId(FixtureParameter(fixtureId, FixtureIdType.EXTERNAL))
                .setFixtureSource(fixtureSource)
        }

        (appContext.currentActivity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager
            ?.beginTransaction()?.replace(id, configuredFragment)?.commit()
        // Restarts the frame loop after the transaction, whose commit runs asynchronously, so the
        // fragment's view is laid out once added.
        setupLayoutHack(this)
        // Every selection click registered under this routing key opens that selection's link as a
        // URL; the listener under an earlier kind comes off.
        listenerKey?.let { MessageBus.removeEventListener("market-selection:click", selectionListener, it) }
        // Recorded so attach, detach and the next showWidget know which key the listener sits
        // under.
        listenerKey = key
        MessageBus.addEventListener("market-selection:click", selectionListener, key)
    }

    // A view that comes back (re-attached while React still shows it) puts its listener back on.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listenerKey?.let { MessageBus.addEventListener("market-selection:click", selectionListener, it) }
        // Removing before posting keeps at most one pending post of the callback in the queue.
        layoutCallback?.let {
            Choreographer.getInstance().removeFrameCallback(it)
            Choreographer.getInstance().postFrameCallback(it)
        }
    }

    // A view that leaves (React drops it) takes its listener off, so only the views shown open links.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        listenerKey?.let { MessageBus.removeEventListener("market-selection:click", selectionListener, it) }
        layoutCallback?.let { Choreographer.getInstance().removeFrameCallback(it) }
    }

    private fun onSelectionClick(b: RalneNoView, eventBody: EventBody<Any>) {
        // Assumes every payload on this event is a Selection; any other payload throws
        // ClassCastException.
        val selection = eventBody.payload as Selection
        b.openUrl(selection.link.toString())
    }

    // The one layout callback, taken off when the view leaves its window and put back when it returns.
    private var layoutCallback: Choreographer.FrameCallback? = null

    // Re-measures and lays out the children on every frame while the view is in its window.
    private fun setupLayoutHack(viewGroup: ViewGroup) {
        // Drops the previous loop so repeated showWidget calls never stack callbacks.
        layoutCallback?.let { Choreographer.getInstance().removeFrameCallback(it) }
        layoutCallback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                layoutChildren(viewGroup)
                // Fires global-layout listeners after the manual layout, then reposts itself, so
                // it runs every frame until removed.
                viewGroup.viewTreeObserver.dispatchOnGlobalLayout()
                Choreographer.getInstance().postFrameCallback(this)
            }
        }.also { Choreographer.getInstance().postFrameCallback(it) }
    }

    /**
     * Sizes each child to exactly this group's last measured width and height and places it at the
     * top-left, ignoring the child's own layout params.
     */
    fun layoutChildren(view: ViewGroup) {
        setBackgroundColor(0xFF0000)
        for (child in view.children) {
            val childWidthSpec = View.MeasureSpec.makeMeasureSpec(
                view.measuredWidth, View.MeasureSpec.EXACTLY
            )
            val childHeightSpec = View.MeasureSpec.makeMeasureSpec(
                view.measuredHeight,
                View.MeasureSpec.EXACTLY
            )
            child.measure(childWidthSpec, childHeightSpec)
            child.layout(0, 0, child.measuredWidth, child.measuredHeight)
        }
    }
}
