/*
 * Hosts up to three React Native root views inside a DockLinearLayout and keeps that layout in
 * step with layout commands and with layout, PiP and playback events. The values passed to
 * createInstance are read back lazily once. onViewCreated hands the root views and a drag listener
 * to the layout. On phones, onStart attaches a DockPresenter and an auto-rotate setting observer,
 * and onStop detaches both. Commands and events arrive on the main thread and switch the layout
 * between fullscreen, docked and PiP states, with updateDockHeight resizing the containers, while
 * DockDragCallbacks relays drag progress back to LayoutController as LayoutEvents.
 */
package app.dock

import events.LayoutCommand
import events.LayoutController
import events.LayoutEvent
import events.LayoutEventBus
import events.PipEvent
import events.PipEventBus
import events.PlaybackEvent
import events.PlaybackEventBus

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

import com.facebook.react.ReactRootView
import com.callerix.dm.rn.android.modules.overlay.controls.DockLinearLayout

import device.DeviceInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import logging.Logger
import observers.LayoutObserver
import org.koin.android.ext.android.inject
import overlay.R
import util.createReactRootView
import util.doOnApplyWindowInsets
import util.findReactInstanceManager
import util.isInLandscape

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The fragment adds itself as an observer of its own lifecycle in onCreate, so onStart(owner) and
 * onStop(owner) below are the DefaultLifecycleObserver callbacks that its own lifecycle drives.
 */
class DockFragment : Fragment(), DefaultLifecycleObserver {
  companion object {
    private const val DRAGGABLE_COMPONENT_ARG = "DRAGGABLE_COMPONENT_ARG"
    private const val DRAGGABLE_PARAMS_ARG = "DRAGGABLE_PARAMS_ARG"
    private const val SUPPLEMENTARY_COMPONENT_ARG = "SUPPLEMENTARY_COMPONENT_ARG"
    private const val SUPPLEMENTARY_PARAMS_ARG = "SUPPLEMENTARY_PARAMS_ARG"
    private const val DOCK_SCREEN_COMPONENT_ARG = "DOCK_SCREEN_COMPONENT_ARG"
    private const val DOCK_PARAMS_ARG = "DOCK_PARAMS_ARG"
    private const val LOCKED_ON_FULLSCREEN = "LOCKED_ON_FULLSCREEN"
    private const val IS_VERTICAL = "IS_VERTICAL"
    private const val DRAGGING_ENABLED = "DRAGGING_ENABLED"
    private const val EDGE_TO_EDGE_ENABLED = "EDGE_TO_EDGE_ENABLED"
    private const val LAUNCH_DOCKED = "LAUNCH_DOCKED"
    /**
     * createInstance never writes this key; it only reaches the arguments through a
     * LayoutCommand.Update bundle merged in applyDockUpdate.
     */
    private const val IS_LIVE = "IS_LIVE"

    /**
     * Everything goes into the arguments Bundle so the framework can restore it when it recreates
     * the fragment; the lazy fields below read it back.
     */
    fun createInstance(
        reactComponentParams: ReactComponentParams,
        lockedOnFullscreen: Boolean,
        isVertical: Boolean,
        launchDocked: Boolean,
        draggingEnabled: Boolean,
        edgeToEdgeEnabled: Boolean,
    ): DockFragment {
      return DockFragment().apply {
        arguments =
            bundleOf(
                DRAGGABLE_COMPONENT_ARG to reactComponentParams.draggableComponent,
                DRAGGABLE_PARAMS_ARG to reactComponentParams.draggableParams,
                SUPPLEMENTARY_COMPONENT_ARG to reactComponentParams.supplementaryComponent,
                SUPPLEMENTARY_PARAMS_ARG to reactComponentParams.supplementaryParams,
                DOCK_SCREEN_COMPONENT_ARG to reactComponentParams.dockScreenComponent,
                DOCK_PARAMS_ARG to reactComponentParams.dockParams,
                LOCKED_ON_FULLSCREEN to lockedOnFullscreen,
                IS_VERTICAL to isVertical,
                DRAGGING_ENABLED to draggingEnabled,
                EDGE_TO_EDGE_ENABLED to edgeToEdgeEnabled,
                LAUNCH_DOCKED to launchDocked,
            )
      }
    }
  }

  private var dockPresenter: DockPresenter? = null
  private var rotationObserver: ContentObserver? = null
  private var layoutObserver: LayoutObserver? = null

  // Lazy field initializations
  private val layoutController: LayoutController by inject()
  private val dockPresenterSource: LayoutEventBus by inject()
  private val playbackController: PlaybackEventBus by inject()
  private val pipController: PipEventBus by inject()
  /**
   * Each argument-backed value is read once, on first access, and then cached, so bundles merged
   * into arguments later by applyDockUpdate do not change it.
   */
  private val draggableComponent by lazy { arguments?.getString(DRAGGABLE_COMPONENT_ARG) }
  private val draggableParams by lazy { arguments?.getBundle(DRAGGABLE_PARAMS_ARG) }
  private val supplementaryComponent by lazy { arguments?.getString(SUPPLEMENTARY_COMPONENT_ARG) }
  private val supplementaryParams by lazy { arguments?.getBundle(SUPPLEMENTARY_PARAMS_ARG) }
  private val dockComponent by lazy { arguments?.getString(DOCK_SCREEN_COMPONENT_ARG) }
  private val dockParams by lazy { arguments?.getBundle(DOCK_PARAMS_ARG) }
  private val lockedOnFullscreen by lazy { arguments?.getBoolean(LOCKED_ON_FULLSCREEN) ?: false }
  private val verticalLayout by lazy { arguments?.getBoolean(IS_VERTICAL) ?: false }
  /**
   * Unlike the other flags, dragging defaults to enabled when there are no arguments.
   */
  private val draggingEnabled by lazy { arguments?.getBoolean(DRAGGING_ENABLED) ?: true }
  private val edgeToEdgeEnabled by lazy { arguments?.getBoolean(EDGE_TO_EDGE_ENABLED) ?: false }
  private val launchDocked by lazy { arguments?.getBoolean(LAUNCH_DOCKED) ?: false }
  /**
   * Read from the nested draggable params bundle under the "audioOnlyMode" key, not from the
   * top-level arguments.
   */
  private val audioOnlyMode by lazy { draggableParams?.getBoolean("audioOnlyMode") ?: false }
  private val paddingDimension by lazy {
    resources.getDimension(R.dimen.supplementary_view_padding).toInt()
  }
  /**
   * Set by refreshLayout before it leaves fullscreen on a landscape phone, and cleared with
   * getAndSet by the next unlockDock, which then posts a delayed minimize.
   */
  private val dockRestorePending = AtomicBoolean(false)
  /**
   * onStart overwrites this with the window's mode before onStop restores it, so the initial value
   * is only restored if onStart found no activity.
   */
  private var savedSoftInputMode: Int = 35
  /**
   * Holds isDockedMode() as sampled when PiP starts; onPipStopped sets the tablet supplementary
   * pane visibility to its inverse.
   */
  private var wasSupplementaryVisible: Boolean = false
  private var adPlaying: Boolean = false

  // Views looked up lazily from the inflated layout
  val tabletContainer: ViewGroup? by lazy {
    view?.findViewById<ViewGroup>(R.id.tablet_container)
  }
  val draggableContainer: ViewGroup? by lazy {
    view?.findViewById<ViewGroup>(R.id.draggable_container)
  }
  private val supplementaryContainer: ViewGroup? by lazy {
    view?.findViewById<ViewGroup>(R.id.supplementary_container)
  }
  val dockLayout: DockLinearLayout? by lazy {
    // Null when main_layout is not a DockLinearLayout; every dockLayout call in this class is then
    // skipped.
    view?.findViewById<ViewGroup>(R.id.main_layout) as? DockLinearLayout
  }
  private val statusBarSpacer: View? by lazy { view?.findViewById<View>(R.id.status_bar_spacer) }
  private val adContainer: ViewGroup? by lazy { view?.findViewById<ViewGroup>(R.id.ad_container) }
  /**
   * Each React root view is built once from the activity's instance manager and stays null when
   * the component name is missing or no activity or manager is found; the first read is normally
   * the configure call in onViewCreated.
   */
  private val draggableRootView: ReactRootView? by lazy {
    draggableComponent?.let { component ->
      activity
          ?.let { findReactInstanceManager(it) }
          ?.let { createReactRootView(it, component, draggableParams) }
    }
  }
  private val supplementaryRootView: ReactRootView? by lazy {
    supplementaryComponent?.let { component ->
      activity
          ?.let { findReactInstanceManager(it) }
          ?.let { createReactRootView(it, component, supplementaryParams) }
    }
  }
  private val dockRootView: ReactRootView? by lazy {
    dockComponent?.let { component ->
      activity
          ?.let { findReactInstanceManager(it) }
          ?.let { createReactRootView(it, component, dockParams) }
    }
  }
  /**
   * A single cached instance, so the removeListener in onDestroyView removes the same object that
   * onViewCreated added.
   */
  private val dockListener: ProgressCallback by lazy { DockDragCallbacks(this) }
  /**
   * Uses the context present on first access; every phone/tablet branch in this class depends on
   * this value.
   */
  val isPhone: Boolean by lazy { !DeviceInfo(context).isTablet() }

  // Overriding lifecycle functions
  override fun onCreate(savedInstanceState: Bundle?) {
    super<Fragment>.onCreate(savedInstanceState)
    val activity = activity
    if (activity != null) {
      // Each lambda creates a fresh subscription only when invoked; nothing is subscribed here,
      // and the list goes to LayoutObserver.
      val subscriptions =
          listOf<() -> Disposable>(
              { subscribeDockEvents() },
              { subscribePipEvents() },
              { subscribePlaybackEvents() },
              { subscribeCommands() },
          )
      layoutObserver = LayoutObserver(activity, subscriptions)
    } else {
      Logger.error("Can't observe layout events - Activity is null.")
    }

    // Registering here makes the fragment's lifecycle call the onStart and onStop overrides below.
    lifecycle.addObserver(this)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?,
  ): View? {
    return inflater.inflate(R.layout.dock_pip_wrapper_layout, container, false)
  }

  override fun onDestroyView() {
    // Unmounts only root views that already exist; a lazy root view first read here would be
    // created and then unmounted.
    supplementaryRootView?.unmountReactApplication()
    dockRootView?.unmountReactApplication()
    draggableRootView?.unmountReactApplication()
    dockLayout?.removeListener(dockListener)
    lifecycle.removeObserver(this)
    super.onDestroyView()
  }

  override fun onStart(owner: LifecycleOwner) {
    super<DefaultLifecycleObserver>.onStart(owner)
    val activity = activity
    if (activity != null) {
      // Tablets get no presenter and no rotation observer, so every dockPresenter call there is a
      // no-op.
      if (isPhone) {
        val newDockPresenter = DockPresenter(activity, dockPresenterSource)
        newDockPresenter.attach()
        // The second argument is true when system auto-rotate is off, the layout is vertical, or
        // there is no draggable view; the last one needs both landscape and a layout marked
        // inFullscreen.
        newDockPresenter.updateOrientationLock(
            lockedOnFullscreen,
            isAutoRotateLocked() || verticalLayout || draggableRootView == null,
            dockLayout?.isDockable ?: false,
            isInLandscape(activity) && isDockedMode(),
        )
        dockPresenter = newDockPresenter
        registerRotationObserver()
      }
      // The current mode is saved so onStop can put it back after SOFT_INPUT_ADJUST_NOTHING has
      // been in force while started.
      savedSoftInputMode = activity.window.attributes.softInputMode
      activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }
  }

  override fun onStop(owner: LifecycleOwner) {
    super<DefaultLifecycleObserver>.onStop(owner)
    // The observer is registered only on phones; on tablets rotationObserver stays null and
    // nothing is unregistered.
    rotationObserver?.let { contentResolverOrNull()?.unregisterContentObserver(it) }
    // In PiP the presenter is not taken out of fullscreen. The PiP UI is reverted and the
    // presenter is detached.
    if (isInPip()) {
      onPipStopped()
      dockPresenter?.detach()
    } else {
      dockPresenter?.let {
        it.exitFullscreen(false)
        it.detach()
      }
    }
    // Cleared so that commands or callbacks arriving before the next onStart find no presenter.
    dockPresenter = null
    activity?.window?.setSoftInputMode(savedSoftInputMode)
  }

  // Overriding presentation things
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Runs after onCreateView, so the cached view lookups and root views resolve against the
    // inflated layout.
    dockLayout?.apply {
      configure(
          audioOnlyMode = audioOnlyMode,
          dockedParams = dockParams,
          draggingEnabled = draggingEnabled,
          edgeToEdgeEnabled = edgeToEdgeEnabled,
          isVerticalVideo = verticalLayout,
          launchDocked = launchDocked,
          reactSupplementaryView = supplementaryRootView,
          reactDockScreenView = dockRootView,
          reactDraggableView = draggableRootView,
      )
      // Insets go through applyWindowInsets, which records bar heights on the layout and resizes
      // the containers.
      doOnApplyWindowInsets(this) { v, insets, rect -> applyWindowInsets(this, v, insets, rect) }
      addListener(dockListener)
    }
  }

  private fun subscribeDockEvents(): Disposable {
    // Handling is moved to the main thread because every branch touches views; an error is logged
    // and, as RxJava errors are terminal, ends this subscription.
    return dockPresenterSource
        .events()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { dockEvent ->
              when (dockEvent) {
                // Fullscreen from the presenter locks the layout; leaving it unlocks the layout
                // and may finish a restore that refreshLayout started.
                LayoutEvent.ON_FULLSCREEN -> lockDraggable()
                LayoutEvent.ON_EXIT_FULLSCREEN -> unlockDock()
                else -> Logger.warn("Can't handle layout event: ${dockEvent.name}")
              }
            },
            { error -> Logger.error(error, "Layout events error") },
        )
  }

  private fun subscribeCommands(): Disposable =
      layoutController
          .commands()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              { command ->
                when (command) {
                  is LayoutCommand.RefreshLayout -> refreshLayout()
                  is LayoutCommand.Expand -> {
                    // A phone locked on fullscreen expands at once without animation; every other
                    // case animates.
                    if (lockedOnFullscreen && isPhone) {
                      dockLayout?.expandImmediately(false)
                    } else {
                      dockLayout?.animateExpand()
                    }
                  }
                  is LayoutCommand.Update -> {
                    // Arguments are merged before props are applied, so the live flag is set
                    // before the layout is re-measured.
                    applyDockUpdate(command)
                    applyUpdateProps(command)
                  }
                  is LayoutCommand.EnterFullscreen -> {
                    // On phones the presenter enters fullscreen, while on tablets only the
                    // supplementary pane is hidden; both cases then mark the layout inFullscreen.
                    if (isPhone) {
                      dockPresenter?.enterFullscreen()
                    } else {
                      dockLayout?.tabletSupplementaryViewIsVisible = false
                    }
                    setFullscreen(true)
                  }
                  is LayoutCommand.ExitFullscreen -> {
                    if (isPhone) {
                      dockPresenter?.exitFullscreen()
                    } else {
                      dockLayout?.tabletSupplementaryViewIsVisible = true
                    }
                    setFullscreen(false)
                  }
                  is LayoutCommand.HideStatusBar -> {
                    // INVISIBLE keeps the spacer's space in the layout, unlike the GONE that
                    // lockDraggable uses.
                    statusBarSpacer?.visibility = View.INVISIBLE
                  }
                  is LayoutCommand.ShowStatusBar -> {
                    statusBarSpacer?.visibility = View.VISIBLE
                  }
                  else -> {
                    Logger.error("Unexpected command: $command")
                  }
                }
              },
              { error -> Logger.error(error) },
          )

  private fun subscribePipEvents(): Disposable {
    return pipController
        .events()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { event ->
              when (event) {
                PipEvent.ON_PIP_STARTED -> onPipStarted()
                PipEvent.ON_PIP_STOPPED -> onPipStopped()
                else -> Logger.warn("Can't handle PiP event: ${event.name}")
              }
            },
            { error -> Logger.error(error, "PiP events error") },
        )
  }

  private fun subscribePlaybackEvents(): Disposable {
    return playbackController
        .events()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { event ->
              when (event) {
                // adPlaying is set first because resetAdPadding reads it to pick the padding.
                PlaybackEvent.AD_STARTED -> {
                  adPlaying = true
                  resetAdPadding()
                }
                PlaybackEvent.AD_ENDED -> {
                  adPlaying = false
                  resetAdPadding()
                }
                else -> Logger.warn("Can't handle playback event: ${event.name}")
              }
            },
            { error -> Logger.error(error, "Playback events error") },
        )
  }

  /**
   * Reports the layout's inFullscreen flag, and false when there is no layout.
   */
  fun isDockedMode(): Boolean = dockLayout?.inFullscreen ?: false

  private fun isInPip(): Boolean = activity?.isInPictureInPictureMode ?: false

  /**
   * Captures only the layout, not the fragment, so the delayed post in unlockDock keeps no
   * reference to the fragment.
   */
  private class DockLayoutRunnable(private val layout: DockLinearLayout) : Runnable {
    override fun run() {
      layout.minimize()
    }
  }

  private fun refreshLayout() {
    // Ignores commands once the fragment is detached, since resources and the activity would be
    // unavailable.
    if (activity == null || !isAdded) return
    // Only a tablet that is locked on fullscreen and not audio-only skips the refresh entirely.
    if (isPhone || !lockedOnFullscreen || audioOnlyMode) {
      dockLayout?.setBackgroundColor(Color.TRANSPARENT)
      val orientation = resources.configuration.orientation
      // A landscape phone first leaves fullscreen and defers the minimize to unlockDock through
      // dockRestorePending; every other case minimizes immediately.
      if (orientation == Configuration.ORIENTATION_LANDSCAPE && isPhone) {
        dockRestorePending.set(true)
        dockPresenter?.exitFullscreen()
      } else {
        dockLayout?.minimize()
      }
    }
  }

  private fun lockDraggable() {
    // Tablets in PiP keep their PiP layout, so fullscreen locking is skipped there.
    if (!isPhone && isInPip()) {
      return
    }
    dockLayout?.apply {
      draggingEnabled = false
      dismissingEnabled = false
      draggableStateLocked = true
    }
    supplementaryContainer?.visibility = View.GONE
    // The draggable container takes the whole parent while the supplementary pane and the status
    // bar spacer are gone.
    draggableContainer?.layoutParams?.apply {
      width = ViewGroup.LayoutParams.MATCH_PARENT
      height = ViewGroup.LayoutParams.MATCH_PARENT
    }
    statusBarSpacer?.visibility = View.GONE
    setFullscreen(true)
  }

  private fun unlockDock() {
    if (!isPhone && isInPip()) {
      return
    }
    statusBarSpacer?.visibility = View.VISIBLE
    supplementaryContainer?.visibility = View.VISIBLE
    updateDockHeight()
    dockLayout?.apply {
      // Dragging comes back as the draggingEnabled argument set it. Dismissing is always re-enabled.
      draggingEnabled = this@DockFragment.draggingEnabled
      dismissingEnabled = true
      draggableStateLocked = false
      // The pending flag is consumed exactly once, and the minimize runs 300 ms later on the
      // layout's handler.
      if (dockRestorePending.getAndSet(false)) {
        handler.postDelayed(DockLayoutRunnable(this), 300)
      }
    }
    setFullscreen(false)
  }

  private fun onPipStarted() {
    wasSupplementaryVisible = isDockedMode()

    // The tablet supplementary pane is hidden while in PiP and invalidated so it redraws.
    if (!isPhone && dockLayout?.tabletSupplementaryViewIsVisible == true) {
      dockLayout?.apply {
        tabletSupplementaryViewIsVisible = false
        invalidate()
      }
    }

    // Handle UI changes when entering PiP mode for tablet, hero vertical and docked
    if (!isPhone && (isDockedMode() || verticalLayout)) {
      statusBarSpacer?.visibility = View.GONE
      adContainer?.apply {
        setPadding(0, 0, 0, 0)

        // Non-vertical layouts stretch the ad container to the full display; vertical ones keep
        // their current size.
        if (!verticalLayout) {
          val displayMetrics = context.resources.displayMetrics
          layoutParams.height = displayMetrics.heightPixels
          layoutParams.width = displayMetrics.widthPixels
        }

        requestLayout()
      }
    }
  }

  private fun onPipStopped() {
    // Traced example: if the layout was inFullscreen when PiP started, wasSupplementaryVisible is
    // true, so the pane is set to hidden here.
    if (!isPhone && dockLayout?.tabletSupplementaryViewIsVisible == false) {
      dockLayout?.apply {
        tabletSupplementaryViewIsVisible = !wasSupplementaryVisible
        invalidate()
      }
    }

    // Handle UI changes when exiting PiP mode for tablet, hero vertical and docked
    if (!isPhone && (isDockedMode() || verticalLayout)) {
      statusBarSpacer?.visibility = View.VISIBLE

      // Only a vertical layout needs its container heights recomputed after PiP.
      if (verticalLayout) {
        updateDockHeight()
      }

      adContainer?.apply {
        // Puts back the ad padding rule from resetAdPadding after onPipStarted zeroed all padding.
        resetAdPadding()

        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT

        requestLayout()
      }
    }
  }

  private fun isAutoRotateLocked(): Boolean {
    // A stored value of 0 for ACCELEROMETER_ROTATION means auto-rotate is off, which counts as
    // locked; the result is false when there is no activity.
    contentResolverOrNull()?.let {
      val rotationSettingValue =
          Settings.System.getInt(
              it,
              Settings.System.ACCELEROMETER_ROTATION,
              0,
          )
      return when (rotationSettingValue) {
        0 -> true // Rotation is locked
        else -> false
      }
    }
    return false
  }

  // Add padding to the ad container based on playback state
  private fun resetAdPadding() {
    // Applies only to non-audio tablets whose layout is missing or not dockable; for example, a
    // dimension of 16 px gives a bottom padding of 32 during an ad and 16 otherwise.
    if (!isPhone && !audioOnlyMode) {
      val layout = dockLayout
      if (layout == null || !layout.isDockable) {
        adContainer?.apply {
          setPadding(
              paddingLeft,
              paddingTop,
              paddingRight,
              if (adPlaying) paddingDimension * 2 else paddingDimension,
          )
        }
      }
    }
  }

  /**
   * Does nothing when there is no activity or the activity is finishing.
   */
  private fun updateDockHeight() {
    activity?.let {
      if (it.isFinishing) {
        return
      }

      // Match the status bar spacer to the status bar height.
      statusBarSpacer?.apply { layoutParams?.height = dockLayout?.statusBarHeight ?: 0 }

      // Set the height of the top video container
      if (verticalLayout) {
        // Vertical layouts let the draggable container fill the parent in both directions.
        draggableContainer?.apply { layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT }
        draggableContainer?.apply { layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT }
      } else {
        // Non-vertical layouts split into side-by-side tablet panes, or a fixed-height phone
        // player above the supplementary view.
        if (!isPhone) { // is tablet
          layoutTabletPanes()
        } else {
          updateDraggableSize()
        }
      }
    }
  }

  private fun updateDraggableSize() {
    // The height is derived from the screen width; for example, a width of 1080 px gives 1080 /
    // 1.7777777777777777 = 607.5, which truncates to 607.
    val height: Int = (resources.displayMetrics.widthPixels / 1.7777777777777777).toInt()
    draggableContainer?.apply { layoutParams?.height = height }
    supplementaryContainer?.apply { layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT }
  }

  private fun layoutTabletPanes() {
    activity?.let { host ->
      val displayMetrics = host.resources.displayMetrics
      // For example, a width of 1200 px gives supplementaryWidth 400 and draggableWidth 800; the
      // tablet container height also drops by the status bar height when edge-to-edge is on.
      val supplementaryWidth = (displayMetrics.widthPixels * 0.33333334f).toInt()
      val draggableWidth = displayMetrics.widthPixels - supplementaryWidth
      tabletContainer?.apply {
        layoutParams?.height =
            host.resources.displayMetrics.heightPixels -
                if (edgeToEdgeEnabled) dockLayout?.statusBarHeight ?: 0 else 0
      }
      // Only give the supplementary pane width when it is being shown.
      if (dockLayout?.tabletSupplementaryViewIsVisible == true) {
        // With the pane hidden, the draggable container takes the full display width and the
        // supplementary container gets 0.
        draggableContainer?.apply { layoutParams?.width = draggableWidth }
        supplementaryContainer?.apply { layoutParams?.width = supplementaryWidth }
      } else {
        draggableContainer?.apply {
          layoutParams?.width = host.resources.displayMetrics.widthPixels
        }
        supplementaryContainer?.apply { layoutParams?.width = 0 }
      }
    }
  }

  private fun applyDockUpdate(updateCommand: LayoutCommand.Update) {
    updateCommand.fragmentArguments?.let { updateBundle ->
      arguments?.putAll(updateBundle)
      // Merging overwrites keys that already exist, but only IS_LIVE is re-read here; the lazy
      // argument fields keep their first values.
      dockLayout?.live = arguments?.getBoolean(IS_LIVE) == true
    }
  }

  private fun applyUpdateProps(updateCommand: LayoutCommand.Update) {
    updateCommand.draggableProps?.let { draggableProps ->
      draggableRootView?.setAppProperties(draggableProps)
    }
    updateCommand.supplementaryProps?.let { supplementaryProps ->
      supplementaryRootView?.setAppProperties(supplementaryProps)
    }
    // Props go only to root views that exist, and the layout is re-measured once if either set of
    // props was sent.
    if (updateCommand.draggableProps != null || updateCommand.supplementaryProps != null) {
      dockLayout?.requestLayout()
    }
  }

  /**
   * isDockedMode and applyWindowInsets both read this flag.
   */
  fun setFullscreen(inFullscreen: Boolean) {
    dockLayout?.inFullscreen = inFullscreen
  }

  fun setDockCallback(callback: () -> Unit) {
    dockLayout?.dismiss(callback)
  }

  /**
   * Holds the fragment so drag callbacks can reach its private fields, and turns each callback
   * into a LayoutController event.
   */
  private class DockDragCallbacks(
      private val fragment: DockFragment,
  ) : ProgressCallback {
    override fun onStart() {
      // Sends ON_DRAG_STOPPED when the layout reports onStart.
      fragment.layoutController.sendEvent(LayoutEvent.ON_DRAG_STOPPED)
    }

    override fun onStop() {
      // The background goes black here and goes back to transparent in onProgress once progress is
      // above 0.
      fragment.dockLayout?.setBackgroundColor(Color.BLACK)

      // A phone locked on fullscreen re-enters fullscreen through the presenter, but only when the
      // layout is dockable.
      if (fragment.lockedOnFullscreen && fragment.isPhone) {
        val layout = fragment.dockLayout
        if (layout != null && layout.isDockable) {
          fragment.dockPresenter?.enterFullscreen()
        }
      }
      fragment.resetAdPadding()
      fragment.layoutController.sendEvent(LayoutEvent.ON_UNDOCKED)
    }

    override fun onResume() {
      fragment.layoutController.sendEvent(LayoutEvent.ON_DISMISSED)
    }

    override fun onComplete() {
      // The orientation lock is refreshed only when the layout is not locked on fullscreen, with
      // the second argument forced to true.
      if (!fragment.lockedOnFullscreen) {
        fragment.dockPresenter?.updateOrientationLock(
            fragment.lockedOnFullscreen,
            true,
            fragment.dockLayout?.isDockable ?: false,
        )
      }
      fragment.layoutController.sendEvent(LayoutEvent.ON_DOCKED)
    }

    override fun onProgress(progress: Int) {
      // Progress 0 leaves the background as it is; any positive value makes it transparent.
      if (progress > 0) {
        fragment.dockLayout?.setBackgroundColor(Color.TRANSPARENT)
      }
      // Sends ON_DRAG_STARTED on every progress callback, not just the first.
      fragment.layoutController.sendEvent(LayoutEvent.ON_DRAG_STARTED)
    }

    override fun onError() {
      fragment.layoutController.sendEvent(LayoutEvent.ON_HERO_ERROR)
    }
  }

  private fun registerRotationObserver() {
    // listen for rotation lock setting changes
    val autoRotateSettingUri =
        Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)
    // The main-looper Handler makes onChange run on the main thread, where the presenter and views
    // are touched; the same three conditions as in onStart decide the lock.
    rotationObserver =
        object : ContentObserver(Handler(Looper.getMainLooper())) {
          override fun deliverSelfNotifications(): Boolean {
            return true
          }

          override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)

            dockPresenter?.updateOrientationLock(
                lockedOnFullscreen,
                isAutoRotateLocked() || verticalLayout || draggableRootView == null,
                dockLayout?.isDockable ?: false,
            )
          }
        }
    // observer is unregistered in onStop
    contentResolverOrNull()?.registerContentObserver(autoRotateSettingUri, false, rotationObserver!!)
  }

  private fun contentResolverOrNull(): ContentResolver? {
    return activity?.contentResolver
  }

  private fun applyWindowInsets(
      layout: DockLinearLayout,
      view: View,
      windowInsets: WindowInsetsCompat,
      rect: Rect,
  ): WindowInsetsCompat {
    // In fullscreen or PiP the insets pass through untouched, and bar heights and container sizes
    // are left as they are.
    val ignoreInsets = layout.inFullscreen || isInPip()
    return if (ignoreInsets) {
      windowInsets
    } else {
      val newPadding = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
      dockLayout?.apply {
        // The heights are stored before updateDockHeight, which sizes the spacer and tablet panes
        // from statusBarHeight.
        navigationBarHeight = newPadding.bottom
        statusBarHeight = newPadding.top
      }
      updateDockHeight()
      // A non-audio tablet that is locked on fullscreen has its supplementary pane hidden again on
      // every inset pass.
      if (!isPhone && lockedOnFullscreen && !audioOnlyMode) {
        dockLayout?.apply {
          tabletSupplementaryViewIsVisible = false
          invalidate()
        }
      }
      // Returning CONSUMED stops these insets from being dispatched to child views.
      WindowInsetsCompat.CONSUMED
    }
  }
}
