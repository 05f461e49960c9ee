/*
 * Provides the GeniusFanEngagement React Native view, which hosts one of three fan-engagement
 * widget fragments in an inflated FragmentContainerView. A "create" command carries the arguments.
 * receiveCommand unpacks them, and replaceFragment builds the widget, starts a per-view frame loop
 * that forces child layout, and commits the fragment. layoutCallbacks keeps each view's loop until
 * onDropViewInstance cancels it, and market-selection clicks open their link through an
 * ACTION_VIEW intent.
 */
package com.callerix.dm.rn.android.modules.fanengagement

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.Choreographer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.evrazo.media.fan_engagement_widgets.widgets.mainlines.MainlinesWidgetFragment
import com.evrazo.media.fan_engagement_widgets.widgets.predictedscore.PredictedScoreWidgetFragment
import com.evrazo.media.fan_engagement_widgets.widgets.winprobability.components.WinProbabilityWidgetFragment
import com.evrazo.media.shared.models.Selection
import com.evrazo.media.shared.models.parameters.FixtureIdType
import com.evrazo.media.shared.models.parameters.FixtureParameter
import com.evrazo.media.shared.models.services.EventBody
import com.evrazo.media.shared.services.MessageBus
import androidx.core.view.children
import com.callerix.dm.rn.android.modules.R

class FanEngagementViewManager(private val reactContext: ReactApplicationContext) :
  ViewGroupManager<FragmentContainerView>() {
  /**
   * One lambda instance is passed to MessageBus on every create, and it opens the link of the
   * clicked selection.
   */
  private val selectionListener = { eventBody: EventBody<Selection> -> openUrl(eventBody.payload.link.toString()) }
  /**
   * Holds each hosting view's self-reposting frame callback, so a view never gets a second loop
   * and a dropped view's loop can be removed.
   */
  private val layoutCallbacks = HashMap<ViewGroup, Choreographer.FrameCallback>()

  override fun getName(): String {
    return "GeniusFanEngagement"
  }

  override fun getCommandsMap(): Map<String, Int> {
    return MapBuilder.of("create", COMMAND_CREATE_CODE)
  }

  @SuppressLint("InflateParams")
  override fun createViewInstance(reactContext: ThemedReactContext): FragmentContainerView {
    val view = LayoutInflater.from(reactContext).inflate(R.layout.fan_engagement_view, null) as FragmentContainerView
    return view
  }

  override fun onDropViewInstance(view: FragmentContainerView) {
    super.onDropViewInstance(view)
    // Without this, the callback keeps reposting itself and holds on to the dropped view.
    layoutCallbacks.remove(view)?.let { Choreographer.getInstance().removeFrameCallback(it) }
  }

  override fun receiveCommand(root: FragmentContainerView, commandId: String?, args: ReadableArray?) {
    super.receiveCommand(root, commandId, args)
    // The args hold the container view id, product key, game id, sport key and widget type, in
    // that order. A null array or a missing product key does nothing, and a missing type means
    // predictedScore.
    args?.let {
      val reactNativeViewId = it.getInt(0)
      val productKey = it.getString(1) ?: return
      val gameReplayId = it.getString(2)
      val sportKey = it.getString(3)
      val type = it.getString(4) ?: "predictedScore"

      when (commandId?.toInt()) {
        COMMAND_CREATE_CODE -> replaceFragment(
          root,
          reactNativeViewId,
          productKey,
          gameReplayId,
          sportKey,
          type
        )
      }
    }
  }

  private fun replaceFragment(
    root: FragmentContainerView,
    reactNativeViewId: Int,
    productName: String,
    gameId: String?,
    sourceId: String?,
    widgetType: String
  ) {
    val parentView = root
    // Any other type string falls back to the predicted-score widget; for example, "foo" gives
    // PredictedScoreWidgetFragment, while the routing key stays "foo".
    val fragment = when (widgetType) {
      "mainLines" -> MainlinesWidgetFragment()
      "winProbability" -> WinProbabilityWidgetFragment()
      else -> PredictedScoreWidgetFragment()
    }
      .setProductName(productName)
      .setRoutingKey(widgetType)

    // The fixture id and source are set only when both the game id and the sport key are given.
    if (gameId != null && sourceId != null) {
      fragment
        .setFixtureId(FixtureParameter(gameId, FixtureIdType.EXTERNAL))
        .setFixtureSource(sourceId)
    }

    setupLayoutHack(parentView)
    (reactContext.currentActivity as? FragmentActivity)?.takeIf {
      it.findViewById<View>(reactNativeViewId) != null
    }?.supportFragmentManager?.beginTransaction()
      ?.replace(reactNativeViewId, fragment, reactNativeViewId.toString())
      ?.commit()
    // The one listener is added once per widget type, also when no fragment was committed.
    MessageBus.addEventListener("market-selection:click", selectionListener, widgetType)
  }

  // Re-measures and lays out the children on every frame.
  private fun setupLayoutHack(view: ViewGroup) {
    if (layoutCallbacks.containsKey(view)) return
    val callback = object : Choreographer.FrameCallback {
      override fun doFrame(frameTimeNanos: Long) {
        manuallyLayoutChildren(view)
        view.viewTreeObserver.dispatchOnGlobalLayout()
        // Reposting from inside doFrame keeps the loop running until onDropViewInstance removes
        // it.
        Choreographer.getInstance().postFrameCallback(this)
      }
    }
    layoutCallbacks[view] = callback
    Choreographer.getInstance().postFrameCallback(callback)
  }

  fun manuallyLayoutChildren(view: ViewGroup) {
    // Each child is measured to exactly the parent's size and placed at its top-left corner; for
    // example, a 1080x600 parent makes every child 1080x600 at (0,0).
    for (child in view.children) {
      child.apply {
        measure(
          View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY)
        )
        layout(0, 0, measuredWidth, measuredHeight)
      }
    }
  }

  fun openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // The elvis branch runs only when there is no current activity, and the application context
    // then needs FLAG_ACTIVITY_NEW_TASK.
    reactContext.currentActivity?.startActivity(intent)
      ?: reactContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
  }

  companion object {
    const val COMMAND_CREATE_CODE = 1
  }
}
