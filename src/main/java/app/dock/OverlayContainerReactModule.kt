/*
 * Keeps one DockFragment, under a fixed tag, in the current activity's content view. present
 * replaces any fragment already shown, subscribes once to the dispatcher's layout events on the
 * main thread, and emits onPresent. Every later call is posted to the UI thread as a
 * LayoutCommand, so it runs after any presentation asked for before it. Layout events go on to
 * JavaScript as events. A swipe dismissal, or close once the dock callback fires, runs remove,
 * which drops the fragment, disposes the subscription and emits onDismiss.
 */
package app.dock

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil
import commands.OverlayContainerCommandsDispatcher
import events.LayoutCommand
import events.LayoutEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import logging.Logger
import reactutils.emit
import reactutils.toBundle

/**
 * The video overlay container: presents the screens in a DockFragment over the current activity's
 * content, hands JavaScript's dock, undock, full-screen, status-bar and update calls to it as layout
 * commands, and tells JavaScript what the overlay does (onPresent, onDock, onUndock, onDragStart,
 * onDragStop, onFullscreen, onExitFullscreen, onHeroNativeError, onDismiss).
 */
class OverlayContainerReactModule(
    private val reactContext: ReactApplicationContext,
    private val commands: OverlayContainerCommandsDispatcher,
) {
    /**
     * True from a successful present until remove, so onDismiss is emitted once per presentation.
     */
    private var presented = false
    /**
     * Non-null while a presentation is live, so a second present doesn't subscribe again.
     */
    private var events: Disposable? = null

    /**
     * Null when there is no current activity or it isn't a FragmentActivity.
     */
    private val activity: FragmentActivity?
        get() = reactContext.currentActivity as? FragmentActivity

    fun present(
        screens: OverlayScreens,
        shouldLockOnFullScreen: Boolean = false,
        shouldAddSupplementaryContent: Boolean = false,
        startOnDock: Boolean = false,
        draggingEnabled: Boolean = true,
        edgeToEdge: Boolean = false,
    ) = UiThreadUtil.runOnUiThread {
        val manager = activity?.supportFragmentManager
        // Without a fragment manager it only warns; presented stays as it was and onPresent isn't
        // emitted.
        if (manager == null) {
            Logger.warn("Can't present ${screens.draggableModuleName}: no current activity")
            return@runOnUiThread
        }
        val params = ReactComponentParams(
            screens.draggableModuleName, screens.supplementaryModuleName, screens.dockModuleName,
            screens.draggableProps, screens.supplementaryProps, screens.dockingProps
        )
        val fragment = DockFragment.createInstance(
            params, shouldLockOnFullScreen, shouldAddSupplementaryContent, startOnDock, draggingEnabled, edgeToEdge
        )
        // A new presentation takes the place of the one shown.
        val transaction = manager.beginTransaction()
        // The removal and the add share one transaction, and commitNow applies it at once, so the
        // new fragment is in place before any command posted after it.
        manager.findFragmentByTag(TAG)?.let { transaction.remove(it) }
        transaction.add(android.R.id.content, fragment, TAG).commitNow()
        // A subscription left from an earlier presentation is reused.
        if (events == null) {
            events = commands.events().observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onLayoutEvent) { Logger.error(it, "Layout events error") }
        }
        presented = true
        reactContext.emit("onPresent")
    }

    fun presentModule(draggableName: String, supplementaryName: String?) =
        present(OverlayScreens(draggableName, supplementaryName))

    fun update(draggableProps: ReadableMap?, supplementaryProps: ReadableMap?) =
        dispatch(LayoutCommand.Update(null, draggableProps?.toBundle(), supplementaryProps?.toBundle()))

    /** New props for the draggable and supplementary screens and new arguments (IS_LIVE) for the dock. */
    fun setNowPlayingBundle(draggableProps: Bundle?, supplementaryProps: Bundle?, arguments: Bundle?) =
        dispatch(LayoutCommand.Update(arguments, draggableProps, supplementaryProps))

    /**
     * dock sends RefreshLayout and undock sends Expand.
     */
    fun dock() = dispatch(LayoutCommand.RefreshLayout)

    fun undock() = dispatch(LayoutCommand.Expand)

    fun setFullscreen(isFullscreen: Boolean) =
        dispatch(if (isFullscreen) LayoutCommand.EnterFullscreen else LayoutCommand.ExitFullscreen)

    fun setStatusBarHidden(hidden: Boolean) =
        dispatch(if (hidden) LayoutCommand.HideStatusBar else LayoutCommand.ShowStatusBar)

    /** On the UI thread, after any presentation asked for before it. */
    private fun dispatch(command: LayoutCommand) = UiThreadUtil.runOnUiThread { commands.dispatch(command) }

    /**
     * Read on the calling thread; it shows the last value set on the UI thread.
     */
    fun isPresented(promise: Promise) = promise.resolve(presented)

    /** Resolves true once the docked overlay has slid away and is removed; false when none is shown. */
    fun close(promise: Promise) = UiThreadUtil.runOnUiThread {
        val fragment = activity?.supportFragmentManager?.findFragmentByTag(TAG) as? DockFragment
        if (fragment == null) {
            promise.resolve(false)
        } else {
            // The promise resolves only when the fragment calls this callback.
            fragment.setDockCallback {
                remove()
                promise.resolve(true)
            }
        }
    }

    private fun remove() {
        val manager = activity?.supportFragmentManager
        // With no activity nothing is removed, but the subscription is still disposed.
        manager?.findFragmentByTag(TAG)?.let { manager.beginTransaction().remove(it).commitNow() }
        events?.dispose()
        events = null
        // A second remove, or one with nothing presented, emits nothing.
        if (presented) {
            presented = false
            reactContext.emit("onDismiss")
        }
    }

    private fun onLayoutEvent(event: LayoutEvent) {
        when (event) {
            LayoutEvent.ON_DOCKED -> reactContext.emit("onDock")
            LayoutEvent.ON_UNDOCKED -> reactContext.emit("onUndock")
            LayoutEvent.ON_DRAG_STARTED -> reactContext.emit("onDragStart")
            LayoutEvent.ON_DRAG_STOPPED -> reactContext.emit("onDragStop")
            LayoutEvent.ON_FULLSCREEN -> reactContext.emit("onFullscreen")
            LayoutEvent.ON_EXIT_FULLSCREEN -> reactContext.emit("onExitFullscreen")
            LayoutEvent.ON_HERO_ERROR -> reactContext.emit("onHeroNativeError")
            // Swiped away while docked.
            LayoutEvent.ON_DISMISSED -> remove()
        }
    }

    private companion object {
        /**
         * The one tag that present, close and remove use to find the dock fragment.
         */
        const val TAG = "OverlayContainerDock"
    }
}
