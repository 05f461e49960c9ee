/*
 * Hosts up to three React Native root views (draggable, supplementary and dock) inside a
 * DockLinearLayout and keeps their sizes, visibility and docking state in step with fullscreen,
 * picture-in-picture, ad playback and dock commands. The Factory writes every setting into the
 * fragment arguments, and lazy properties read each one once on first use. In onCreate the five
 * subscription functions are wrapped as lambdas and handed to a LayoutEventObserver, and their
 * handlers drive the private enter/exit, sizing and padding helpers. On tablets, onStart creates a
 * DockController and an auto-rotate settings observer, and onStop releases both and restores the
 * saved soft-input mode. Drag callbacks from the layout are forwarded as FloatingContainerEvent
 * values on the command source.
 */
package app.dock

import android.content.ContentResolver
import android.content.res.Configuration
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.R
import app.device.DeviceTypeProvider
import app.events.DockCommand
import app.events.DockCommands
import app.events.FloatingContainerEvent
import app.events.LayoutEvents
import app.events.PipCommand
import app.events.PipEvent
import app.events.PipEvents
import app.events.PlaybackEvent
import app.events.PlaybackEvents
import app.extensions.applyInsetsListener
import app.extensions.createRootView
import app.extensions.getReactInstanceManager
import app.extensions.isNotResumed
import app.logging.Logger
import app.observers.LayoutEventObserver
import com.facebook.react.ReactRootView
import com.callerix.dm.rn.android.modules.overlay.controls.DockLinearLayout
import java.util.concurrent.atomic.AtomicBoolean
import org.koin.android.ext.android.inject

/**
 * The fragment is also its own lifecycle observer: onStart and onStop below are
 * DefaultLifecycleObserver callbacks, which fire once onCreate registers this instance on its own
 * lifecycle.
 */
internal class ReactDockFragment : Fragment(), DefaultLifecycleObserver {

    /**
     * Used in both directions: dock commands are read from it, and drag and dock
     * FloatingContainerEvent values are produced onto it.
     */
    private val commandSource: DockCommands by inject()

    /**
     * Captured from isDocked() in enterPip. exitPip uses its negation to decide whether the phone
     * supplementary view returns.
     */
    private var wasDockedOnPip: Boolean = false

    /**
     * Toggled by AD_STARTED and AD_ENDED; while it is true, refreshPadding doubles the bottom
     * padding.
     */
    private var isAdVisible: Boolean = false

    private val layoutEventSource: LayoutEvents by inject()

    private val playbackEventSource: PlaybackEvents by inject()

    private val pipEventSource: PipEvents by inject()

    /**
     * Argument values are cached on first access, so later writes into arguments (see
     * applyOrientationUpdate) do not reach these properties.
     */
    private val draggableComponentArg: String? by lazy {
        arguments?.getString(DRAGGABLE_COMPONENT_ARG)
    }

    private val draggableParamsArg: Bundle? by lazy {
        arguments?.getBundle(DRAGGABLE_PARAMS_ARG)
    }

    private val supplementaryComponentArg: String? by lazy {
        arguments?.getString(SUPPLEMENTARY_COMPONENT_ARG)
    }

    private val supplementaryParamsArg: Bundle? by lazy {
        arguments?.getBundle(SUPPLEMENTARY_PARAMS_ARG)
    }

    private val dockComponentArg: String? by lazy {
        arguments?.getString(DOCK_SCREEN_COMPONENT_ARG)
    }

    private val dockParamsArg: Bundle? by lazy {
        arguments?.getBundle(DOCK_PARAMS_ARG)
    }

    /**
     * The elvis default applies only when there is no arguments Bundle at all; a Bundle that lacks
     * the key still yields false from getBoolean.
     */
    private val lockedOnFullscreenArg: Boolean by lazy {
        arguments?.getBoolean(LOCKED_ON_FULLSCREEN_ARG) ?: false
    }

    private val isVertical: Boolean by lazy {
        arguments?.getBoolean(IS_VERTICAL_ARG) ?: false
    }

    /**
     * The default of true is used only when arguments is null; a missing key inside an existing
     * Bundle reads as false.
     */
    private val draggingEnabledArg: Boolean by lazy {
        arguments?.getBoolean(DRAGGING_ENABLED) ?: true
    }

    private val edgeToEdgeArg: Boolean by lazy {
        arguments?.getBoolean(EDGE_TO_EDGE_ENABLED_ARG) ?: false
    }

    private val launchDockedArg: Boolean by lazy {
        arguments?.getBoolean(LAUNCH_DOCKED_ARG) ?: false
    }

    /**
     * Read from inside the draggable component's params Bundle, not from the fragment arguments;
     * it is false when either is absent.
     */
    private val audioOnlyModeArg: Boolean by lazy {
        draggableParamsArg?.getBoolean("audioOnlyMode") ?: false
    }

    /**
     * Base bottom padding in pixels for refreshPadding; toInt truncates any fractional part of the
     * dimension.
     */
    private val padding: Int by lazy {
        resources.getDimension(R.dimen.ad_video_padding).toInt()
    }

    /**
     * Each view lookup runs once and its result is cached, including a null result. The first
     * access must therefore come after onCreateView has produced the view.
     */
    val supplementaryViewContainer: ViewGroup? by lazy {
        view?.findViewById(R.id.supplementary_view_container)
    }

    val draggableViewContainer: ViewGroup? by lazy {
        view?.findViewById(R.id.draggable_view_container)
    }

    private val dockViewContainer: ViewGroup? by lazy {
        view?.findViewById(R.id.dock_view_container)
    }

    /**
     * The as? cast yields null if linear_layout is not a DockLinearLayout, and every dockLayout?.
     * call below then does nothing.
     */
    val dockLayout: DockLinearLayout? by lazy {
        view?.findViewById<ViewGroup>(R.id.linear_layout) as? DockLinearLayout
    }

    private val statusBarOverlayContainer: View? by lazy {
        view?.findViewById(R.id.status_bar_overlay_container)
    }

    private val rootView: ViewGroup? by lazy {
        view?.findViewById(R.id.docking_fragment_root_view)
    }

    /**
     * A root is created only when a component name was passed, an activity is attached and it
     * supplies a React instance manager; otherwise the cached value is null. onStart treats a null
     * draggable root as one of the conditions for its second update argument.
     */
    private val draggableReactView: ReactRootView? by lazy {
        draggableComponentArg?.let { componentName ->
            val activity = activity ?: return@let null
            activity.getReactInstanceManager()?.let { manager ->
                manager.createRootView(componentName, draggableParamsArg)
            }
        }
    }

    /**
     * Same construction as the draggable root, using the supplementary name and params.
     */
    private val supplementaryReactView: ReactRootView? by lazy {
        supplementaryComponentArg?.let { componentName ->
            val activity = activity ?: return@let null
            activity.getReactInstanceManager()?.let { manager ->
                manager.createRootView(componentName, supplementaryParamsArg)
            }
        }
    }

    /**
     * Same construction again, for the dock component and its params.
     */
    private val dockReactView: ReactRootView? by lazy {
        dockComponentArg?.let { componentName ->
            val activity = activity ?: return@let null
            activity.getReactInstanceManager()?.let { manager ->
                manager.createRootView(componentName, dockParamsArg)
            }
        }
    }

    /**
     * A single instance is passed to addListener in onViewCreated and to removeListener in
     * onDestroyView; the lazy delegate ensures both calls see the same object.
     */
    private val initializeDraggableListener: DockDragCallbacks by lazy {
        object : DockDragCallbacks {

            override fun onStopDragging() {
                commandSource.produceEvent(FloatingContainerEvent.ON_DRAG_STOPPED)
            }

            override fun onUndocked() {
                dockLayout?.setBackgroundColor(Color.BLACK)
                // On tablets locked to fullscreen, the layout is re-docked at once if it still
                // reports being fully docked. In every other case the undock stands, and only the
                // padding is recomputed.
                if (lockedOnFullscreenArg && isTablet && dockLayout?.isFullyDocked == true) {
                    dockController?.dock()
                }
                refreshPadding()
                commandSource.produceEvent(FloatingContainerEvent.ON_UNDOCKED)
            }

            override fun onDead() {
                commandSource.produceEvent(FloatingContainerEvent.ON_DISMISSED)
            }

            override fun onDocked() {
                // When not locked, the controller is refreshed with its second argument fixed at
                // true. In the locked case no update is sent.
                if (!lockedOnFullscreenArg) {
                    dockController?.update(lockedOnFullscreenArg, true, dockLayout?.isFullyDocked ?: false)
                }
                commandSource.produceEvent(FloatingContainerEvent.ON_DOCKED)
            }

            override fun onStartDragging(currentYPosition: Int) {
                // The background turns transparent only for a positive y offset; at zero or below,
                // the black set by onUndocked remains.
                if (currentYPosition > 0) {
                    dockLayout?.setBackgroundColor(Color.TRANSPARENT)
                }
                commandSource.produceEvent(FloatingContainerEvent.ON_DRAG_STARTED)
            }

            override fun onError() {
                commandSource.produceEvent(FloatingContainerEvent.ON_HERO_ERROR)
            }
        }
    }

    /**
     * Any device type other than phone counts as a tablet. This flag chooses between
     * controller-driven docking and the phone-only supplementary view toggling throughout the
     * class.
     */
    val isTablet: Boolean by lazy {
        !DeviceTypeProvider(context).isDeviceTypePhone()
    }

    /**
     * Non-null only between onStart and onStop on tablets. On phones every dockController?. call
     * does nothing.
     */
    private var dockController: DockController? = null

    // Set after an undock on landscape rotation; the next fullscreen exit collapses the layout.
    private val needsAutoCollapse = AtomicBoolean(false)

    /**
     * Phones already in picture-in-picture ignore the request. Otherwise this locks dragging and
     * dismissing, hides the dock column and stretches the supplementary container to match its
     * parent. It also hides the status bar overlay before flagging the layout as fullscreen.
     */
    private fun enterFullscreen() {
        if (!isTablet && isInPipMode) return
        dockLayout?.apply {
            setDraggingEnabled(false)
            setDismissingEnabled(false)
            isDraggableStateLocked = true
        }
        dockViewContainer?.visibility = View.GONE
        supplementaryViewContainer?.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        statusBarOverlayContainer?.visibility = View.GONE
        setFullscreenState(true)
    }

    /**
     * Overwritten in onStart with the window's current mode just before that mode is replaced, and
     * written back in onStop.
     */
    private var savedSoftInputMode: Int = 35

    /**
     * On tablets the controller is started and given its initial state before the settings
     * observer is registered, so later observer updates reach a live controller. The fourth update
     * argument is true only when the activity is not resumed and the layout already reports
     * fullscreen.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        activity?.let { activity ->
            if (isTablet) {
                dockController = DockController(activity, layoutEventSource).apply {
                    start()
                    update(
                        lockedOnFullscreenArg,
                        isAutoRotateOff() || isVertical || draggableReactView == null,
                        dockLayout?.isFullyDocked ?: false,
                        activity.isNotResumed && isDocked()
                    )
                }
                registerSettingsObserver()
            }
            // The current mode is saved before the override so that onStop can restore it.
            // ADJUST_NOTHING stops the soft keyboard from resizing or panning the window.
            savedSoftInputMode = activity.window.attributes.softInputMode
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    /**
     * The docked state is recorded first so exitPip can restore it. On phones a visible
     * supplementary view is then hidden, the overlay is hidden, and resetContainerSize clears
     * padding and pins the size.
     */
    private fun enterPip() {
        wasDockedOnPip = isDocked()
        if (!isTablet) {
            dockLayout?.let { layout ->
                if (layout.tabletSupplementaryViewIsVisible) {
                    layout.tabletSupplementaryViewIsVisible = false
                    layout.invalidate()
                }
            }
        }
        statusBarOverlayContainer?.visibility = View.GONE
        resetContainerSize()
    }

    /**
     * Mirrors enterFullscreen: it restores visibility, recomputes container sizes, reapplies the
     * dragging flag from the arguments and re-enables dismissing.
     */
    private fun exitFullscreen() {
        if (!isTablet && isInPipMode) return
        statusBarOverlayContainer?.visibility = View.VISIBLE
        dockViewContainer?.visibility = View.VISIBLE
        showFullscreen()
        dockLayout?.apply {
            setDraggingEnabled(draggingEnabledArg)
            setDismissingEnabled(true)
            isDraggableStateLocked = false
            // getAndSet consumes the flag armed by onLandscape atomically, so the collapse is
            // scheduled at most once per arming.
            if (needsAutoCollapse.getAndSet(false)) {
                // The collapse is posted with a 300 ms delay rather than called directly, so it
                // runs after this method returns and after setFullscreenState(false).
                handler.postDelayed({ collapse() }, 300)
            }
        }
        setFullscreenState(false)
    }

    /**
     * On phones the supplementary view reappears only if the layout was not docked when PiP began;
     * for example, wasDockedOnPip false gives visible true. The root then returns to match-parent
     * with recomputed padding, undoing the pixel sizes set by resetContainerSize.
     */
    private fun exitPip() {
        if (!isTablet) {
            dockLayout?.let { layout ->
                if (!layout.tabletSupplementaryViewIsVisible) {
                    layout.tabletSupplementaryViewIsVisible = !wasDockedOnPip
                    layout.invalidate()
                }
            }
        }
        statusBarOverlayContainer?.visibility = View.VISIBLE
        if (isVertical) showFullscreen()
        rootView?.apply {
            refreshPadding()
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            requestLayout()
        }
    }

    /**
     * Sizes the containers in three cases. Vertical content fills its parent. Phones split the
     * width between the supplementary and dock columns. Tablets give the supplementary container a
     * 16:9 band across the full width and give the dock the remaining height.
     */
    private fun showFullscreen() {
        val activity = activity
        if (activity == null || activity.isFinishing) return
        statusBarOverlayContainer?.apply {
            layoutParams?.height = dockLayout?.statusBarHeight ?: 0
        }
        if (isVertical) {
            supplementaryViewContainer?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            supplementaryViewContainer?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else if (!isTablet) {
            // Example: a 1000-pixel width gives widthThird 333 and widthTwoThird 667. Because the
            // two-thirds value is taken as a remainder, the two columns always add up to the full
            // width.
            val width = activity.resources.displayMetrics.widthPixels
            val widthThird = (width * 0.33333334f).toInt()
            val widthTwoThird = activity.resources.displayMetrics.widthPixels - widthThird
            // With edge-to-edge enabled, the status bar height is subtracted from the display
            // height; otherwise the container takes the full height.
            draggableViewContainer?.layoutParams?.height =
                activity.resources.displayMetrics.heightPixels -
                    (if (edgeToEdgeArg) dockLayout?.statusBarHeight ?: 0 else 0)
            if (dockLayout?.tabletSupplementaryViewIsVisible == true) {
                supplementaryViewContainer?.layoutParams?.width = widthTwoThird
                dockViewContainer?.layoutParams?.width = widthThird
            } else {
                supplementaryViewContainer?.layoutParams?.width = activity.resources.displayMetrics.widthPixels
                // A width of 0 removes the dock column while the supplementary view is off,
                // leaving the full width to the supplementary container.
                dockViewContainer?.layoutParams?.width = 0
            }
        } else {
            // 16:9 height for the full display width
            val heightOnLandscape = (resources.displayMetrics.widthPixels / 1.7777777777777777).toInt()
            // For example, a 1600-pixel width gives about 900 pixels, with toInt truncating any
            // fraction.
            supplementaryViewContainer?.layoutParams?.height = heightOnLandscape
            dockViewContainer?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    /**
     * Merges the command's Bundle into the fragment arguments and rereads only the live flag from
     * them. The lazily cached argument properties above keep their first values, and nothing
     * changes when the command carries no Bundle.
     */
    private fun applyOrientationUpdate(command: DockCommand.Update) {
        val propertiesArguments = command.propertiesArguments
        if (propertiesArguments != null) {
            arguments?.putAll(propertiesArguments)
            dockLayout?.isLive = arguments?.getBoolean(IS_LIVE_ARG) ?: false
        }
    }

    /**
     * Pushes new props into the existing draggable and supplementary React roots instead of
     * recreating them. The layout is re-measured only when at least one set of props arrived.
     */
    private fun updateOrientation(command: DockCommand.Update) {
        val properties = command.draggableProperties
        if (properties != null) {
            draggableReactView?.setAppProperties(properties)
        }
        val supplementaryProperties = command.supplementaryProperties
        if (supplementaryProperties != null) {
            supplementaryReactView?.setAppProperties(supplementaryProperties)
        }
        if (command.draggableProperties != null || command.supplementaryProperties != null) {
            dockLayout?.requestLayout()
        }
    }

    /**
     * Runs only while the fragment is attached. Phones locked to fullscreen outside audio-only
     * mode are left unchanged. A tablet in landscape undocks through the controller and arms
     * needsAutoCollapse, so the collapse waits for the next fullscreen exit; every other case
     * collapses immediately.
     */
    private fun onLandscape() {
        val activity = activity
        if (activity == null || !this.isAdded) return
        if (isTablet || !lockedOnFullscreenArg || audioOnlyModeArg) {
            dockLayout?.setBackgroundColor(Color.TRANSPARENT)
            val sdkOrientation = resources.configuration.orientation
            if (sdkOrientation == Configuration.ORIENTATION_LANDSCAPE && isTablet) {
                needsAutoCollapse.set(true)
                dockController?.undock()
            } else {
                dockLayout?.collapse()
            }
        }
    }

    /**
     * Clears all root padding. On phones it also pins the root to the display's pixel size, while
     * tablets keep their current layout params.
     */
    private fun resetContainerSize() {
        rootView?.apply {
            setPadding(0, 0, 0, 0)
            if (!isTablet) {
                val displayMetrics = context.resources.displayMetrics
                layoutParams.height = displayMetrics.heightPixels
                layoutParams.width = displayMetrics.widthPixels
            }
            requestLayout()
        }
    }

    /**
     * Non-null only after registerSettingsObserver, which onStart calls on tablets alone; onStop
     * unregisters it.
     */
    private var settingsObserver: ContentObserver? = null

    /**
     * Looked up through the activity on every read, so it is null whenever the fragment is
     * detached.
     */
    private val contentResolver: ContentResolver?
        get() = activity?.contentResolver

    /**
     * Watches the system auto-rotate setting on the main looper and resends the controller state
     * on every change. It uses the same second-argument formula as onStart but omits the fourth
     * argument. Returning true from deliverSelfNotifications also lets self-originated changes
     * trigger onChange.
     */
    private fun registerSettingsObserver() {
        val settingUri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)
        settingsObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {

            override fun deliverSelfNotifications(): Boolean {
                return true
            }

            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                dockController?.update(
                    lockedOnFullscreenArg,
                    isAutoRotateOff() || isVertical || draggableReactView == null,
                    dockLayout?.isFullyDocked ?: false
                )
            }
        }
        contentResolver?.apply {
            // Registration is silently skipped when there is no resolver. The false argument
            // limits notifications to this setting's exact URI, excluding descendants.
            registerContentObserver(settingUri, false, settingsObserver!!)
        }
    }

    /**
     * A missing setting reads as 0 and counts as auto-rotate off. With no resolver the method
     * returns false, as if auto-rotate were on.
     */
    private fun isAutoRotateOff(): Boolean {
        return contentResolver?.let {
            Settings.System.getInt(it, Settings.System.ACCELEROMETER_ROTATION, 0) == 0
        } ?: false
    }

    /**
     * Answers from the layout's isInFullscreen flag, which setFullscreenState toggles for
     * Dock/Undock commands and fullscreen events; false when there is no layout.
     */
    fun isDocked(): Boolean = dockLayout?.isInFullscreen ?: false

    /**
     * The settings observer is unregistered first, so no update reaches a controller that is being
     * stopped. In PiP the controller is neither undocked nor stopped, only released by the null
     * assignment, and the root is restored through exitPip instead.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        settingsObserver?.let {
            contentResolver?.unregisterContentObserver(it)
        }
        if (isInPipMode) exitPip()
        else {
            dockController?.apply {
                undock(false)
                stop()
            }
        }
        dockController = null
        activity?.window?.setSoftInputMode(savedSoftInputMode)
    }

    /**
     * Called internally from enterFullscreen, exitFullscreen and the Dock/Undock commands;
     * isDocked reads the same flag back.
     */
    fun setFullscreenState(isFullscreen: Boolean) {
        dockLayout?.setInFullscreen(isFullscreen)
    }

    /**
     * Has effect only once onViewCreated has run, because dockLayout is null before the view
     * exists.
     */
    fun addLayoutCallback(callback: () -> Unit) {
        dockLayout?.addCallback(callback)
    }

    /**
     * Recomputed from the activity on every read; false when detached.
     */
    private val isInPipMode: Boolean get() = activity?.isInPictureInPictureMode ?: false

    private var layoutObserver: LayoutEventObserver? = null

    /**
     * The five subscription functions are wrapped as lambdas, not called here, and passed to
     * LayoutEventObserver together with the activity. With no activity nothing subscribes and an
     * error is logged, but the fragment still registers itself as a lifecycle observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        if (activity != null) {
            val rxLayoutEventsObservers = listOf(
                { subscribeForLayoutEvents() },
                { subscribeForPipEvents() },
                { subscribeForPipCommands() },
                { subscribeForPlaybackEvents() },
                { subscribeForCommands() },
            )
            layoutObserver = LayoutEventObserver(activity, rxLayoutEventsObservers)
        } else Logger.error("Can't observe layout events - Activity is null.")
        lifecycle.addObserver(this)
    }

    /**
     * Only ad start and ad end change state; both refresh the bottom padding so it follows
     * isAdVisible. Other events are logged as warnings and stream errors are logged.
     */
    private fun subscribeForPlaybackEvents() = playbackEventSource
        .observeEvents()
        .h(Eg.a_2.a())
        .subscribe(
            {
                when (it) {
                    PlaybackEvent.AD_STARTED -> {
                        isAdVisible = true
                        refreshPadding()
                    }
                    PlaybackEvent.AD_ENDED -> {
                        isAdVisible = false
                        refreshPadding()
                    }
                    else -> Logger.warn("Can't handle playback event: ${it.name}")
                }
            },
            { Logger.logError(it, "Playback events error") },
        )

    /**
     * Maps PiP start and stop to enterPip and exitPip; any other PiP event only logs a warning.
     */
    private fun subscribeForPipEvents() = pipEventSource
        .observeEvents()
        .h(Eg.a_2.a())
        .subscribe(
            {
                when (it) {
                    PipEvent.ON_PIP_STARTED -> enterPip()
                    PipEvent.ON_PIP_STOPPED -> exitPip()
                    else -> Logger.warn("Can't handle PiP event: ${it.name}")
                }
            },
            { Logger.logError(it, "PiP events error") },
        )

    /**
     * Maps fullscreen enter and exit events to the matching helpers; other layout events only log
     * a warning.
     */
    private fun subscribeForLayoutEvents() = layoutEventSource
        .observeEvents()
        .h(Eg.a_2.a())
        .subscribe(
            {
                when (it) {
                    FloatingContainerEvent.ON_FULLSCREEN -> enterFullscreen()
                    FloatingContainerEvent.ON_EXIT_FULLSCREEN -> exitFullscreen()
                    else -> Logger.warn("Can't handle layout event: ${it.name}")
                }
            },
            { Logger.logError(it, "Layout events error") },
        )

    /**
     * RefreshPadding goes through resetContainerSize, which zeroes padding, not through
     * refreshPadding.
     */
    private fun subscribeForPipCommands() = pipEventSource
        .observeCommands()
        .h(Eg.a_2.a())
        .subscribe(
            {
                when (it) {
                    is PipCommand.RefreshPadding -> resetContainerSize()
                    else -> Logger.warn("Can't handle PiP command")
                }
            },
            { Logger.logError(it, "PiP commands observing error") },
        )

    /**
     * Expand restores the expanded state on tablets locked to fullscreen and expands in all other
     * cases. Dock and Undock go through the controller on tablets and toggle the supplementary
     * view on phones, then set the fullscreen flag to true and false respectively. Hide uses
     * INVISIBLE, so the overlay keeps its layout space.
     */
    private fun subscribeForCommands() = commandSource
        .observeCommands()
        .h(Eg.a_2.a())
        .subscribe(
            { command ->
                when (command) {
                    is DockCommand.Reconfigure -> onLandscape()
                    is DockCommand.Expand -> when {
                        lockedOnFullscreenArg && isTablet -> dockLayout?.restoreExpanded(false)
                        else -> dockLayout?.expand()
                    }
                    is DockCommand.Update -> {
                        applyOrientationUpdate(command)
                        updateOrientation(command)
                    }
                    is DockCommand.Dock -> {
                        if (isTablet) {
                            dockController?.dock()
                        } else {
                            dockLayout?.tabletSupplementaryViewIsVisible = false
                        }
                        setFullscreenState(true)
                    }
                    is DockCommand.Undock -> {
                        if (isTablet) {
                            dockController?.undock()
                        } else {
                            dockLayout?.tabletSupplementaryViewIsVisible = true
                        }
                        setFullscreenState(false)
                    }
                    is DockCommand.Hide -> {
                        statusBarOverlayContainer?.visibility = View.INVISIBLE
                    }
                    is DockCommand.Show -> {
                        statusBarOverlayContainer?.visibility = View.VISIBLE
                    }
                    else -> Logger.error("Unexpected command: $command")
                }
            },
            { Logger.logException(it) },
        )

    /**
     * Applies only on phones, outside audio-only mode, and when the layout is not fully docked; a
     * missing layout counts as not docked. Only the bottom changes: with a padding of 16 it
     * becomes 32 during an ad and 16 otherwise, and the other sides keep their current values.
     */
    private fun refreshPadding() {
        if (!isTablet && !audioOnlyModeArg && dockLayout?.isFullyDocked != true) {
            rootView?.apply {
                val bottomPadding = if (isAdVisible) { padding * 2 } else { padding * 1 }
                setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
            }
        }
    }

    /**
     * Inflates without attaching to the container; every lazy container lookup above resolves
     * against this view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.react_fragment_draggable_container, container, false)

    /**
     * The React roots are unmounted before the drag listener is removed and before the superclass
     * tears the view down.
     */
    override fun onDestroyView() {
        supplementaryReactView?.unmountReactApplication()
        dockReactView?.unmountReactApplication()
        draggableReactView?.unmountReactApplication()
        dockLayout?.removeListener(initializeDraggableListener)
        lifecycle.removeObserver(this)
        super.onDestroyView()
    }

    /**
     * While fullscreen or in PiP, the insets pass through untouched. Otherwise the system-bar
     * insets become the layout's status and navigation bar heights, and the containers are resized
     * with them. Phones locked to fullscreen outside audio-only mode also hide the supplementary
     * view. The insets are then consumed so child views do not apply them again.
     */
    private fun applyWindowInsets(
        linearLayout: DockLinearLayout,
        view: View,
        insets: WindowInsetsCompat,
        initialPadding: Rect
    ): WindowInsetsCompat {
        if (linearLayout.isInFullscreen || isInPipMode) return insets
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        dockLayout?.apply {
            navigationBarHeight = bars.bottom
            statusBarHeight = bars.top
        }
        showFullscreen()
        if (!isTablet && lockedOnFullscreenArg && !audioOnlyModeArg) {
            dockLayout?.apply {
                tabletSupplementaryViewIsVisible = false
                invalidate()
            }
        }
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * The lazy React views are first read here, which creates all three roots and passes them to
     * configure along with the argument flags. The insets listener and the drag listener are
     * attached only after configuration.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dockLayout?.apply {
            val supplementaryView = supplementaryReactView
            configure(
                audioOnlyModeArg,
                dockParamsArg,
                draggingEnabledArg,
                edgeToEdgeArg,
                isVertical,
                launchDockedArg,
                dockReactView,
                draggableReactView,
                supplementaryView,
            )
            applyInsetsListener(this) { mainView, insets, initialPadding ->
                applyWindowInsets(this, mainView, insets, initialPadding)
            }
            addListener(initializeDraggableListener)
        }
    }

    /**
     * Stores every setting in the arguments Bundle, which the lazy properties above read on first
     * use. IS_LIVE is not written here; it arrives only through a DockCommand.Update Bundle.
     */
    companion object Factory {

        fun create(
            params: ReactComponentParams,
            lockedOnFullscreenArg: Boolean,
            isVertical: Boolean,
            launchDocked: Boolean,
            draggingEnabled: Boolean,
            edgeToEdgeEnabled: Boolean,
        ): ReactDockFragment {
            val fragment = ReactDockFragment()
            fragment.arguments = bundleOf(
                DRAGGABLE_COMPONENT_ARG to params.draggableComponentName,
                DRAGGABLE_PARAMS_ARG to params.draggableParams,
                SUPPLEMENTARY_COMPONENT_ARG to params.supplementaryComponentName,
                SUPPLEMENTARY_PARAMS_ARG to params.supplementaryParams,
                DOCK_SCREEN_COMPONENT_ARG to params.dockComponentName,
                DOCK_PARAMS_ARG to params.dockParams,
                LOCKED_ON_FULLSCREEN_ARG to lockedOnFullscreenArg,
                IS_VERTICAL_ARG to isVertical,
                DRAGGING_ENABLED to draggingEnabled,
                EDGE_TO_EDGE_ENABLED_ARG to edgeToEdgeEnabled,
                LAUNCH_DOCKED_ARG to launchDocked,
            )
            return fragment
        }

        /**
         * Keys for the arguments Bundle. Several string values differ from their constant names,
         * so reads and writes must both go through these constants.
         */
        private const val DRAGGABLE_COMPONENT_ARG = "DRAGGABLE_COMPONENT_ARG"

        private const val DRAGGABLE_PARAMS_ARG = "DRAGGABLE_PARAMS_ARG"

        private const val SUPPLEMENTARY_COMPONENT_ARG = "SUPPLEMENTARY_COMPONENT_ARG"

        private const val SUPPLEMENTARY_PARAMS_ARG = "SUPPLEMENTARY_PARAMS_ARG"

        private const val DOCK_SCREEN_COMPONENT_ARG = "DOCK_SCREEN_COMPONENT_ARG"

        private const val DOCK_PARAMS_ARG = "DOCK_PARAMS_ARG"

        private const val LOCKED_ON_FULLSCREEN_ARG = "LOCKED_ON_FULLSCREEN"

        private const val IS_VERTICAL_ARG = "IS_VERTICAL"

        private const val DRAGGING_ENABLED = "DRAGGING_ENABLED"

        private const val EDGE_TO_EDGE_ENABLED_ARG = "EDGE_TO_EDGE_ENABLED"

        private const val LAUNCH_DOCKED_ARG = "LAUNCH_DOCKED"

        /**
         * Read only in applyOrientationUpdate, after an Update command has merged its Bundle into
         * the arguments.
         */
        private const val IS_LIVE_ARG = "IS_LIVE"
    }
}
