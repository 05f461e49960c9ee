/*
 * Lets React Native calls show, update and close two overlays placed in the
 * `ViewIds.dockContainer` view: a `FloatingDockFragment` under the tag "FloatingDockFragmentTag"
 * and a `ReactDockFragment` under "DockableService". Outgoing requests go to the `LayoutEvents`
 * dispatcher as `DockCommand` values. Incoming `FloatingContainerEvent` and `PipEvent` streams are
 * turned into device events for JavaScript. The `floatingDockPresented` and `pipPresented` flags
 * block a second presentation and make sure "onDismiss" is emitted only once for each one. When an
 * overlay is presented the container is stretched to `MATCH_PARENT`, and it is shrunk to 0×0 when
 * the overlay is removed.
 */
package app.dock

import Fg.a_2
import Fg.b_2
import Fg.c_2
import app.overlay.DockCommand
import app.overlay.FloatingContainerEvent
import app.overlay.LayoutEvents
import app.overlay.PipCommandsDispatcher
import app.overlay.PipEvent
import app.extensions.emitDeviceEvent
import app.extensions.getContentView
import app.extensions.toBundle
import app.floating.FloatingDockFragment
import app.floating.FloatingPlayerHolder
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.ui.ViewIds
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableNativeMap
import app.logging.AppLog

class FloatingOverlayContainer(
    private val reactApplicationContext: ReactApplicationContext,
    private val overlayContainerCommandsDispatcher: LayoutEvents,
    private val pipCommandsDispatcher: PipCommandsDispatcher,
) {
    /**
     * Set to true before the activity is checked, so repeated `showFloatingDock` calls return
     * early. It is cleared when the add fails, when close finds no fragment, or on removal. While
     * it is false, `resolveFloatingFragment` hands null to its callers.
     */
    private var floatingDockPresented = false
    /**
     * True only while a newly added dockable fragment is shown. Clearing it on dismiss, hero error
     * or removal lets each of those emit its device event at most once.
     */
    private var pipPresented = false
    /**
     * Needs an initial value because `presentPipLayout` disposes it before replacing it, even on
     * the first call.
     */
    private var pipSubscription: b_2 = c_2.a()
    /**
     * Stays null until `showFloatingDock` runs with a `FragmentActivity`. It then holds both the
     * PiP and floating event subscriptions, and both are disposed together when the fragment is
     * removed.
     */
    private var floatingDockSubscriptions: a_2? = null

    fun requestUndock() {
        overlayContainerCommandsDispatcher.dispatch(DockCommand.Undock)
    }

    fun setPipDragEnabled(enabled: Boolean) {
        if (enabled) {
            overlayContainerCommandsDispatcher.dispatch(DockCommand.EnableDrag)
        } else {
            overlayContainerCommandsDispatcher.dispatch(DockCommand.DisableDrag)
        }
    }

    fun setPipFullscreen(isFullscreen: Boolean) {
        if (isFullscreen) {
            overlayContainerCommandsDispatcher.dispatch(DockCommand.EnterFullscreen)
        } else {
            overlayContainerCommandsDispatcher.dispatch(DockCommand.ExitFullscreen)
        }
    }

    fun requestFullscreenExit() {
        overlayContainerCommandsDispatcher.dispatch(DockCommand.FullscreenExitRequest)
    }

    /**
     * Either `ReadableMap` may be null; a null map is passed on as a null `Bundle`.
     * `rootDockableParams` is forwarded unchanged.
     */
    fun dispatchLayoutParams(
        dockParams: ReadableMap?,
        reactComponentParams: ReadableMap?,
        rootDockableParams: Bundle? = null
    ) {
        val command =
            DockCommand.LayoutParamsUpdate(dockParams?.toBundle(), reactComponentParams?.toBundle(), rootDockableParams)
        overlayContainerCommandsDispatcher.dispatch(command)
    }

    /**
     * When the dock is not presented or the fragment is not found, the callback receives null and
     * `setDockParams` is skipped.
     */
    fun updateFloatingDockParams(dockParams: Bundle?) {
        AppLog.logger.info("Floating: OverlayContainer - attempt to update FloatingDockFragment params with $dockParams")
        resolveFloatingFragment { fragment ->
            fragment?.setDockParams(dockParams)
        }
    }

    fun showFloatingDock(dockParams: Bundle?) {
        if (floatingDockPresented) {
            AppLog.logger.info("Floating: OverlayContainer - FloatingDockFragment is already presented")
            return
        }
        // The flag is set before the activity lookup, so the elvis branch must call
        // `onFloatingDockAddFailed` to undo it.
        floatingDockPresented = true

        AppLog.logger.info("Floating: OverlayContainer - attempt to show FloatingDockFragment")
        val activity = reactApplicationContext.currentActivity as? FragmentActivity
        activity?.let {
            // The container is stretched so the fragment has room to draw;
            // `removeFloatingDockFragment` shrinks it back to 0×0.
            val contentView = activity.getContentView().findViewById<ViewGroup>(ViewIds.dockContainer)?.layoutParams
            contentView?.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            val fragment = FloatingDockFragment.newInstance(dockParams).apply {
                setUndockListener { onUndockRequested(it) }
            }

            val fragmentManager = activity.supportFragmentManager
            // The fragment is added, and "onPresent" emitted, only when `l0` returns null for the
            // tag. "onPresent" is emitted right after the add is posted to the UI thread, so it
            // can arrive before the transaction runs.
            if (fragmentManager.l0("FloatingDockFragmentTag") == null) {
                activity.runOnUiThread { addFloatingDockFragment(fragmentManager, fragment) }
                emitDeviceEvent(reactApplicationContext, "onPresent")
            }

            // The subscriptions are created even when a fragment already existed under the tag.
            floatingDockSubscriptions = a_2(
                subscribePipEvents(),
                subscribeFloatingEvents()
            )
        } ?: onFloatingDockAddFailed()
    }

    /**
     * JavaScript gets "onUndock" before the close begins. The close passes `shouldReport` as true
     * to the fragment's `dismiss`.
     */
    private fun onUndockRequested(it: View) {
        AppLog.logger.info("Floating: OverlayContainer - onUndockRequested, run dismiss flow to detach player for undocking")
        emitDeviceEvent(reactApplicationContext, "onUndock")
        closeFloatingDock(true)
    }

    private fun addFloatingDockFragment(
        fragmentManager: FragmentManager,
        fragment: FloatingDockFragment
    ) {
        fragmentManager
            .p()
            .c(ViewIds.dockContainer, fragment, "FloatingDockFragmentTag")
            .i()
    }

    private fun onFloatingDockAddFailed() {
        AppLog.logger.warn("Floating: OverlayContainer - can't add fragment as current activity is null")
        floatingDockPresented = false
    }

    /**
     * `completion` receives false when the dock is not presented or the fragment is missing, and
     * true once removal finishes. When the dock is presented but there is no current activity,
     * `completion` is never called.
     */
    fun closeFloatingDock(shouldReport: Boolean = false, completion: ((Boolean) -> Unit)? = null) {
        AppLog.logger.info("Floating: OverlayContainer - attempt to close FloatingDockFragment")
        resolveFloatingFragment { fragment -> closeFloatingDockFragment(completion, shouldReport, fragment) }
    }

    private fun closeFloatingDockFragment(completion: ((Boolean) -> Unit)?, shouldReport: Boolean, fragment: FloatingDockFragment?) {
        val activity = reactApplicationContext.currentActivity as? FragmentActivity
        if (activity != null && fragment != null) {
            // Removal waits for the fragment's `dismiss` callback, so the container keeps its size
            // until the fragment has finished dismissing.
            fragment.dismiss(shouldReport) { removeFloatingDockFragment(activity, fragment, completion) }
        } else {
            AppLog.logger.info("Floating: OverlayContainer - closeFloatingDockFragment, fragment is not presented")
            // Resetting the flag lets a later `showFloatingDock` present the dock again after it
            // went missing.
            floatingDockPresented = false
            completion?.invoke(false)
        }
    }

    /**
     * Removes the fragment, collapses the container, reports "onDismiss" once, and disposes the
     * event subscriptions before reporting success.
     */
    private fun removeFloatingDockFragment(activity: FragmentActivity, fragment: FloatingDockFragment, completion: ((Boolean) -> Unit)?) {
        activity.supportFragmentManager
            .p()
            .n(fragment)
            .k()
        val contentView = activity.getContentView().findViewById<ViewGroup>(ViewIds.dockContainer)?.layoutParams
        contentView?.apply {
            height = 0
            width = 0
        }
        // The flag check keeps "onDismiss" from being emitted again if this path runs after the
        // flag was already cleared.
        if (floatingDockPresented) {
            floatingDockPresented = false
            emitDeviceEvent(reactApplicationContext, "onDismiss")
        }
        floatingDockSubscriptions?.dispose()
        completion?.invoke(true)
    }

    /**
     * All layout flags keep their defaults, so `maintainDockPosition` is true and every other flag
     * is false.
     */
    fun presentDraggable(draggableName: String, componentName: String?) {
        presentPipLayout(ReactComponentParams(draggableName, componentName))
    }

    fun presentPipLayout(
        reactComponentParams: ReactComponentParams,
        touchRetention: Boolean = false,
        preventOverlapScreenBounds: Boolean = false,
        requestFullScreen: Boolean = false,
        maintainDockPosition: Boolean = true,
        urlProviderIdentifier: Boolean = false
    ) {
        // Unlike the floating dock, no flag guards against repeated calls. Each call with an
        // activity resizes the container and resubscribes, and it adds a fragment only when none
        // exists under "DockableService".
        val activity = reactApplicationContext.currentActivity as? FragmentActivity
        activity?.let {
            val contentView =
                activity.getContentView().findViewById<ViewGroup>(ViewIds.dockContainer)?.layoutParams
            contentView?.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            val fragmentManager = activity.supportFragmentManager
            if (fragmentManager.l0("DockableService") == null) {
                activity.runOnUiThread {
                    addDockableFragment(
                        fragmentManager,
                        reactComponentParams,
                        touchRetention,
                        preventOverlapScreenBounds,
                        requestFullScreen,
                        maintainDockPosition,
                        urlProviderIdentifier
                    )
                }
                // `pipPresented` becomes true only when a new fragment is added. If the fragment
                // already existed, the flag keeps its current value.
                pipPresented = true
                emitDeviceEvent(reactApplicationContext, "onPresent")
            }

            // The previous subscription is disposed first, so repeated presents leave a single
            // active handler instead of several that emit the same events.
            pipSubscription.dispose()
            pipSubscription = overlayContainerCommandsDispatcher.events()
                .c()
                .j(::handlePipLayoutEvent, ::logPipLayoutError)

        } ?: AppLog.logger.warn("Can't add pip layout to the current activity.")
    }

    private fun addDockableFragment(
        fragmentManager: FragmentManager,
        reactComponentParams: ReactComponentParams,
        touchRetention: Boolean,
        preventOverlapScreenBounds: Boolean,
        requestFullscreen: Boolean,
        maintainDockPosition: Boolean,
        urlProviderIdentifier: Boolean
    ) {
        fragmentManager
            .p()
            .c(
                ViewIds.dockContainer,
                ReactDockFragment.newInstance(
                    reactComponentParams,
                    touchRetention,
                    preventOverlapScreenBounds,
                    requestFullscreen,
                    maintainDockPosition,
                    urlProviderIdentifier
                ),
                "DockableService"
            )
            .i()
    }

    /**
     * `ON_DISMISSED` and `ON_HERO_ERROR` emit only while `pipPresented` is true and then clear it.
     * For example, two `ON_DISMISSED` events in a row produce one "onDismiss". Any other value,
     * including null, is logged as unexpected.
     */
    private fun handlePipLayoutEvent(event: FloatingContainerEvent?) {
        AppLog.logger.verbose("emitting PipLayoutEvent: $event")
        when (event) {
            FloatingContainerEvent.ON_DOCKED -> emitDeviceEvent(reactApplicationContext, "onDock")
            FloatingContainerEvent.ON_UNDOCKED -> emitDeviceEvent(reactApplicationContext, "onUndock")
            FloatingContainerEvent.ON_DISMISSED -> if (pipPresented) {
                pipPresented = false
                emitDeviceEvent(reactApplicationContext, "onDismiss")
            }
            FloatingContainerEvent.ON_HERO_ERROR -> if (pipPresented) {
                pipPresented = false
                emitDeviceEvent(reactApplicationContext, "onHeroNativeError")
            }
            FloatingContainerEvent.ON_DRAG_STARTED -> emitDeviceEvent(reactApplicationContext, "onDragStart")
            FloatingContainerEvent.ON_DRAG_STOPPED -> emitDeviceEvent(reactApplicationContext, "onDragStop")
            FloatingContainerEvent.ON_FULLSCREEN -> emitDeviceEvent(reactApplicationContext, "onFullscreen")
            FloatingContainerEvent.ON_EXIT_FULLSCREEN -> emitDeviceEvent(reactApplicationContext, "onExitFullscreen")
            else -> AppLog.logger.warn("Unexpected callback: $event")
        }
    }

    private fun logPipLayoutError(it: Throwable) {
        AppLog.logger.logException(it)
    }

    /**
     * With no `FragmentActivity` the promise resolves to true at once. Otherwise the work moves to
     * the UI thread, where the fragment manager is read.
     */
    fun closeDockableService(promise: Promise?) {
        val activity = reactApplicationContext.currentActivity as? FragmentActivity
        activity?.let {
            activity.runOnUiThread { closeDockableService(activity, promise) }
        }?:promise?.resolve(true)
    }

    /**
     * An existing fragment is not removed here. A close callback is registered, and removal and
     * promise resolution wait until the fragment calls it. Only a missing fragment resolves the
     * promise immediately.
     */
    private fun closeDockableService(activity: FragmentActivity, promise: Promise?) {
        val fragmentManager = activity.supportFragmentManager
        val fragment = fragmentManager.l0("DockableService")
        fragment?.let {
            (fragment as ReactDockFragment).setCloseCallback {
                removeDockableFragment(activity, fragment, promise)
            }
        }
        if (fragment == null) promise?.resolve(true)
    }

    /**
     * Mirrors the floating removal: the fragment is removed, the container collapses to 0×0,
     * "onDismiss" is emitted once, the layout-event subscription is disposed, and the promise
     * resolves to true.
     */
    private fun removeDockableFragment(
        activity: FragmentActivity,
        fragment: Fragment,
        promise: Promise?
    ) {
        activity.supportFragmentManager
            .p()
            .n(fragment)
            .k()
        val contentView = activity.getContentView().findViewById<ViewGroup>(ViewIds.dockContainer)?.layoutParams
        contentView?.apply {
            height = 0
            width = 0
        }
        if (pipPresented) {
            pipPresented = false
            emitDeviceEvent(reactApplicationContext, "onDismiss")
        }
        pipSubscription.dispose()
        promise?.resolve(true)
    }

    /**
     * The callback receives the fragment's `playerStateMap`, or an empty `WritableNativeMap` when
     * the dock is not presented or the fragment is not found.
     */
    fun getFloatingFragment(callback: (ReadableMap) -> Unit) {
        resolveFloatingFragment { getFloatingDockParams(callback, it) }
    }

    private fun getFloatingDockParams(callback: (ReadableMap) -> Unit, fragment: FloatingDockFragment?) {
        val params = fragment?.playerStateMap ?: WritableNativeMap()
        callback(params)
    }

    /**
     * Reports the flag only; it does not check whether the fragment is still in the fragment
     * manager.
     */
    fun getPresentedFloatingDock(completion: ((Boolean) -> Unit)?) {
        completion?.invoke(floatingDockPresented)
    }

    fun getPipPresented(promise: Promise) {
        promise.resolve(pipPresented)
    }

    /**
     * Reads the same `events()` stream that `presentPipLayout` subscribes to, but with its own
     * handler for the floating dock.
     */
    private fun subscribeFloatingEvents(): b_2 =
        overlayContainerCommandsDispatcher.events()
            .c()
            .j(::handleFloatingContainerEvent, ::logFloatingEventsError)

    /**
     * `ON_DISMISSED` from the container starts `closeFloatingDock` without reporting, and the
     * removal path then emits "onDismiss" if the flag is still set.
     */
    private fun handleFloatingContainerEvent(event: FloatingContainerEvent?) {
        AppLog.logger.info("Floating: OverlayContainer - handle floating container event: $event")
        when (event) {
            FloatingContainerEvent.ON_DOCKED -> emitDeviceEvent(reactApplicationContext, "onDock")
            FloatingContainerEvent.ON_UNDOCKED -> emitDeviceEvent(reactApplicationContext, "onUndock")
            FloatingContainerEvent.ON_DISMISSED -> closeFloatingDock()
            else -> AppLog.logger.debug("Unexpected callback: $event")
        }
    }

    private fun logFloatingEventsError(throwable: Throwable) {
        AppLog.logger.error(throwable, "Floating container events error")
    }

    /**
     * Listens to the separate `PipCommandsDispatcher` stream. This subscription is tied to the
     * floating dock's lifetime through `floatingDockSubscriptions`.
     */
    private fun subscribePipEvents(): b_2 =
        pipCommandsDispatcher.events()
            .h(Eg.a_2.a())
            .j(::handlePipEvent, ::logPipEventsError)

    private fun logPipEventsError(throwable: Throwable) {
        AppLog.logger.error(throwable, "PiP events error")
    }

    /**
     * Only `ON_PIP_REQUESTED` and `ON_PIP_STOPPED` act; they move the floating fragment to the
     * root and back again. Other values, including null, are ignored.
     */
    private fun handlePipEvent(pipEvent: PipEvent?) {
        AppLog.logger.info("Floating: OverlayContainer - handle PiP event $pipEvent")
        when (pipEvent) {
            PipEvent.ON_PIP_REQUESTED -> resolveFloatingFragment(::startPipMode)
            PipEvent.ON_PIP_STOPPED -> resolveFloatingFragment(::stopPipMode)
            else -> {}
        }
    }

    private fun startPipMode(fragment: FloatingDockFragment?) = fragment?.reparentToRoot()
    private fun stopPipMode(fragment: FloatingDockFragment?) = fragment?.reparentFromRootToFloating()

    /**
     * Forwards the request code and completion unchanged to `FloatingPlayerHolder`.
     */
    fun queryPipState(requestCode: Int, completion: (Bundle?) -> Unit) {
        FloatingPlayerHolder.queryPipState(requestCode, reactApplicationContext, completion)
    }

    /**
     * Calls `completion` synchronously with null when the dock is not presented. Otherwise the
     * lookup and the call are posted to the UI thread, with null when the tag holds no
     * `FloatingDockFragment`. With no current activity, `completion` is never called.
     */
    private fun resolveFloatingFragment(completion: (FloatingDockFragment?) -> Unit) {
        if (!floatingDockPresented) {
            AppLog.logger.debug("Floating: OverlayContainer - resolveFloatingFragment, presentedFloatingDock being false, early return")
            completion(null)
            return
        }

        val activity = reactApplicationContext.currentActivity as? FragmentActivity
        activity?.runOnUiThread {
            val fragmentManager = activity.supportFragmentManager
            val fragment = fragmentManager.l0("FloatingDockFragmentTag") as? FloatingDockFragment
            AppLog.logger.debug("Floating: OverlayContainer - resolveFloatingFragment, FloatingDockFragment is ${if (fragment == null) "not" else ""} found")
            completion(fragment)
        }
    }
}
