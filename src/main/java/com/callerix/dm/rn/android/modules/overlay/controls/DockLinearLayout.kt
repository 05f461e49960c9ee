/*
 * A LinearLayout whose draggable container moves vertically between an expanded position (top =
 * statusBarHeight) and a docked position (top = dragRange), and once docked can be flung sideways
 * off screen. ViewDragHelper moves the container. It is fed by onInterceptTouchEvent and
 * onTouchEvent, and DragCallback clamps its positions and turns each top position into a 0..1
 * offset. setTopOffset passes that offset to applyTopOffset, which scales and fades the container,
 * video container, dock view, status bar view and supplementary view. Registered ProgressCallback
 * listeners hear about drag starts, settles and errors. configure adds the React views and mode
 * flags. Child views are looked up lazily by id, so they must already be inflated when first
 * touched.
 */
package com.callerix.dm.rn.android.modules.overlay.controls

import app.dock.ProgressCallback
import common.toColor
import device.DeviceInfo
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.transition.Slide
import android.transition.Transition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.customview.widget.ViewDragHelper
import com.facebook.react.ReactRootView
import com.facebook.react.uimanager.events.NativeGestureUtil
import overlay.R
import ui.dp
import kotlin.math.abs
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

class DockLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Last offset given to setTopOffset: 0 means expanded, 1 means docked. onViewReleased compares
     * it with transformThreshold.
     */
    private var topOffset = 0f
    var statusBarHeight = 0
    /**
     * Vertical scale the phone layout reaches at offset 1. It feeds the tablet formulas too. It
     * comes from XML attributes, or from configure's Bundle, which overrides them.
     */
    private var dockedVerticalScaleFactor = 0.5f
    private var dockedMarginBottom = 0
    private var dockedVideoPaddingBottom = 0
    var draggingEnabled = true
    var dismissingEnabled = true
    var draggableStateLocked = false
    var fadeOnDismiss = false
    var inFullscreen = false
    /**
     * Holds inFullscreen as it was when minimizing or a downward drag began. Expanding restores
     * the tablet supplementary view only when this is false.
     */
    var wasInFullscreenOnDock = false
    var navigationBarHeight = 0
    private var touchDownPoint = Touch(0f, 0f)
    private val listeners = mutableListOf<ProgressCallback>()
    /**
     * The setter only acts on tablets, for non-vertical video, and when the value really changes,
     * so on phones the field stays true. When visible, the draggable view takes two thirds of the
     * screen width (1200 px gives 800 px); otherwise it matches the parent. The new LayoutParams
     * are of the same type as the old ones, so a RelativeLayout parent still gets RelativeLayout
     * params.
     */
    var tabletSupplementaryViewIsVisible: Boolean = true
        set(value) {
            if (!isPhoneLayout() && !verticalVideo && field != value) {
                field = value
                supplementaryViewContainer.value?.visibility = if(value) View.VISIBLE else View.GONE
                val width = if(value) (context.resources.displayMetrics.widthPixels  * 0.6666666f).toInt() else LayoutParams.MATCH_PARENT
                draggableView.value.layoutParams = if (draggableView.value.layoutParams is RelativeLayout.LayoutParams)
                    RelativeLayout.LayoutParams(width, LayoutParams.MATCH_PARENT)
                else LayoutParams(width, LayoutParams.MATCH_PARENT)
            }
        }
    /**
     * Device type is resolved once, on first use, and cached for the layout's lifetime.
     */
    private val isPhone = lazy { checkPhone(context) }
    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 0.5f, DragCallback())
    var live: Boolean = false

    /**
     * Top coordinate of the docked position. On a phone it is what remains below the container: a
     * height of 2000, a container of 600, no padding and a 120 navigation bar give 1280. On a
     * tablet it equals the container height. For vertical video it is the full height. It reads
     * measured sizes, so it is 0 before the first measure.
     */
    private val dragRange: Int
        get() = when {
            verticalVideo -> measuredHeight
            !isPhoneLayout() -> draggableContainer.value.measuredHeight
            else -> measuredHeight - draggableContainer.value.measuredHeight - paddingBottom - navigationBarHeight
        }

    /**
     * Release offset past which a slow release settles to docked. Vertical video docks at an
     * offset of 0.3, other video at 0.5.
     */
    private val transformThreshold: Float
        get() = if (verticalVideo) 0.3f else 0.5f

    private var verticalVideo: Boolean = false
    private var audioOnlyMode = false
    private var edgeToEdgeEnabled = false

    /**
     * Defaults of 8dp and 5dp apply when there are no attributes. The styled attributes array is
     * recycled once read.
     */
    init {
        dockedMarginBottom = dp(8)
        dockedVideoPaddingBottom = dp(5)
        if (attrs != null) {
            with(context.obtainStyledAttributes(attrs, R.styleable.DockLinearLayout)) {
                dockedMarginBottom = getDimensionPixelOffset(R.styleable.DockLinearLayout_dockedMarginBottom, dp(8))
                dockedVideoPaddingBottom = getDimensionPixelOffset(R.styleable.DockLinearLayout_dockedVideoContainerPaddingBottom, dp(5))
                dockedVerticalScaleFactor = getFloat(R.styleable.DockLinearLayout_dockedVerticalScaleFactor, 0.5f)
                fadeOnDismiss = getBoolean(R.styleable.DockLinearLayout_fadeOnDismiss, false)
                recycle()
            }
        }
    }

    /**
     * && binds tighter than ||, so dragging is allowed whenever draggingEnabled is set. Otherwise
     * it is allowed only while docked, and then only if dismissing is enabled or the state is not
     * locked.
     */
    private val draggingAllowed: Boolean
        get() = draggingEnabled || isDocked && (dismissingEnabled || !draggableStateLocked)

    private val touchCanBeHandled: Boolean
        get() = when {
            !isDocked -> true
            dismissingEnabled -> true
            !draggableStateLocked -> true
            else -> false
        }

    /**
     * Each lookup runs on first access. The !! and the lookups that use findViewById will throw if
     * the id is missing from the inflated layout.
     */
    private val draggableView: Lazy<View> = lazy { findDraggableView(this)!! }
    /**
     * On phones this resolves to the same view as draggableView, so the two lazies refer to one
     * object.
     */
    private val draggableContainer: Lazy<View> = lazy { findDraggableContainer(this) }
    private val reactDraggableRoot: Lazy<View> = lazy { findReactDraggableRoot(this) }
    private val videoContainer: Lazy<ViewGroup> = lazy { findVideoContainer(this)!! }
    private val dockView: Lazy<ViewGroup> = lazy { findDockView(this)!! }
    private val supplementaryViewContainer: Lazy<ViewGroup?> = lazy { findSupplementaryViewContainer(this) }
    private val statusBarView: Lazy<View?> = lazy { findStatusBarView(this) }

    /**
     * Called each animation frame. It keeps the settle started by smoothSlideViewTo or
     * settleCapturedViewAt running until ViewDragHelper reports it has finished.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    private fun isTouchOnDockedContainer(event: MotionEvent) = isDocked && isPointInView(event, draggableContainer.value)

    /**
     * getHitRect gives the view's bounds in its parent's coordinates, which are tested against the
     * event's x and y in this layout.
     */
    private fun isPointInView(event: MotionEvent, view: View): Boolean = Rect().apply {
        view.getHitRect(this)
    }.contains(event.x.toInt(), event.y.toInt())

    /**
     * Straight-line distance from the stored down point. A down at (100,100) and a move to
     * (106,108) give 10, which intercepts if the helper's touchSlop is under 10.
     */
    private fun isPastTouchSlop(event: MotionEvent) = Touch.factory.fromEvent(event).distanceTo(touchDownPoint) > dragHelper.touchSlop

    private fun isMoveInContainer(event: MotionEvent): Boolean {
        return event.action == MotionEvent.ACTION_MOVE && isPointInView(event, draggableContainer.value)
    }

    /**
     * Intercepts when ViewDragHelper wants the gesture. It also intercepts a non-down event on the
     * docked container once it has moved past the touch slop from the recorded down point.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val shouldIntercept = (dragHelper.shouldInterceptTouchEvent(event) ||
                isTouchOnDockedContainer(event) && event.action != MotionEvent.ACTION_DOWN && isPastTouchSlop(event))

        // Only downs on the docked container update touchDownPoint, which is then used by
        // isPastTouchSlop on the following moves.
        if (isTouchOnDockedContainer(event) && event.action == MotionEvent.ACTION_DOWN) {
            touchDownPoint = Touch.factory.fromEvent(event)
        }

        // On interception, React Native is told a native gesture has started so its JS touch
        // handling of the root stops.
        return (draggingAllowed && shouldIntercept).also {
            if (it)
                NativeGestureUtil.notifyNativeGestureStarted(reactDraggableRoot.value, event)
        }
    }

    /**
     * Forwards touches to the draggable container and lets the drag helper process them while dragging is allowed.
     */
    override fun onTouchEvent(event: MotionEvent) = (
            draggingAllowed && !isDocked).or(isPointInView(event, draggableContainer.value)).also {
        if (isFullyExpanded || !touchCanBeHandled) { // the container gets the touch when expanded or when it can't be handled here
            draggableContainer.value.dispatchTouchEvent(event)
        }
        // The helper receives every event while dragging is allowed. A move inside the container
        // then forces a capture under the active pointer, even if the helper did not capture on
        // the down.
        if (draggingAllowed) dragHelper.processTouchEvent(event)
        if (draggingAllowed && isMoveInContainer(event)) dragHelper.captureChildView(draggableContainer.value, event.getPointerId(event.actionIndex))
    }

    private fun isPhoneLayout(): Boolean = isPhone.value

    private fun checkPhone(context: Context) = DeviceInfo(context).let { !it.isTablet() }

    /**
     * Dragging past dragRange is clamped, so docked means top equals dragRange in practice. That
     * still holds while the container is swiped sideways.
     */
    private val isDocked: Boolean
        get() = draggableContainer.value.top >= dragRange

    private val isAtRightEdge: Boolean
        get() = draggableContainer.value.right == width

    /**
     * An exact comparison, so a container a pixel short of the top does not count as expanded.
     */
    private val isFullyExpanded: Boolean
        get() = draggableContainer.value.top == statusBarHeight

    /**
     * True when the container sits above the docked position by at least statusBarHeight. With
     * dragRange 1280 and a status bar of 60, a top of 1200 gives 80 ≥ 60, so this is true.
     */
    private val isPartiallyDragged: Boolean
        get() = draggableContainer.value.top < dragRange && dragRange - draggableContainer.value.top >= statusBarHeight

    private val isOffScreen: Boolean
        get() = draggableContainer.value.left >= width || draggableContainer.value.right <= 0

    /**
     * Only a docked, horizontally unshifted, measured, non-vertical container can play the dismiss
     * slide.
     */
    val isDockable: Boolean
        get() = isDocked && isAtRightEdge && dragRange > 0 && !verticalVideo

    private fun findDraggableView(layout: DockLinearLayout) = layout.findViewById<View>(R.id.draggableView)
    /**
     * Kotlin's first throws NoSuchElementException when the video container has no ReactRootView
     * child.
     */
    private fun findReactDraggableRoot(layout: DockLinearLayout) = layout.videoContainer.value.children.first { it is ReactRootView }

    /**
     * When launching docked, it docks at once if a layout has completed and none is pending.
     * Otherwise a one-shot listener docks after the next layout, since dragRange needs measured
     * sizes.
     */
    private fun addSupplementaryView(
            draggingEnabled: Boolean,
            launchDocked: Boolean,
            reactSupplementaryView: ReactRootView?
    ) {
        supplementaryViewContainer.value?.addView(reactSupplementaryView)
        this.draggingEnabled = draggingEnabled
        if (launchDocked) when {
            isLaidOut && !isLayoutRequested -> dockImmediately()
            else -> addOnLayoutChangeListener(LayoutChangeListener(this))
        }
    }

    /**
     * Used when configure gets no React draggable view. It adds a full-width button, vertically
     * centred with 25dp side margins, over a black video container. A tap calls onError on every
     * listener.
     */
    private fun addFallbackButton() {
        val fallbackButton = Button(context)
        val layoutParams = FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        layoutParams.marginStart = fallbackButton.dp(25)
        layoutParams.marginEnd = fallbackButton.dp(25)
        fallbackButton.layoutParams = layoutParams
        fallbackButton.setBackgroundColor(ContextCompat.getColor(fallbackButton.context, R.color.fallbackButtonBackground))
        fallbackButton.setTextColor(Color.WHITE)
        fallbackButton.text = fallbackButton.resources.getString(R.string.fallbackButtonText)
        fallbackButton.setOnClickListener { notifyErrorListeners(this, it) }
        videoContainer.value.run {
            setBackgroundColor(Color.BLACK)
            addView(fallbackButton)
        }
    }

    private fun notifyErrorListeners(layout: DockLinearLayout, it: View) {
        layout.listeners.forEach { callback -> callback.onError() }
    }

    private fun findStatusBarView(layout: DockLinearLayout) = layout.findViewById<View>(R.id.statusBarView)

    private fun findSupplementaryViewContainer(layout: DockLinearLayout) = layout.findViewById<ViewGroup>(R.id.supplementaryViewContainer)

    /**
     * The offset runs from 0 (expanded) to 1 (docked). The dock view fades in over the last tenth:
     * 10·(1−0.9) = 1 at offset 1. On a phone with factor 0.5 at offset 1, scaleY is 0.5. A video
     * height of 600 and padding of 15 give bottomHeight (600−30)/600 = 0.95, and pivotOffsetX
     * becomes 0.95, which is used as the video container's scaleY.
     */
    private fun applyTopOffset(offset: Float) {
        val videoOffset = when {
            offset > VIDEO_THRESHOLD -> 10 * (offset - VIDEO_THRESHOLD)
            else -> 0f
        }

        val scaleY: Float
        val scaleX: Float
        val pivotOffsetX: Float
        if (isPhoneLayout()) {
            // Phone layout scaling
            scaleY = 1 - offset * (1 - dockedVerticalScaleFactor)
            val bottomHeight = (videoContainer.value.height - dockedVideoPaddingBottom / scaleY) / videoContainer.value.height
            val topHeight = 1

            scaleX = 1f // doesn't change
            pivotOffsetX = topHeight - offset * (topHeight - bottomHeight)

            when (verticalVideo) {
                true -> {
                    resetDraggableTransform(this)
                }
                false -> {
                    applyDraggableTransform(this, offset, isPhoneLayout(), scaleX, scaleY, pivotOffsetX)
                }
            }
        } else {
            // Tablet layout scaling
            scaleY = 1 - offset * ((1 - 4 * dockedVerticalScaleFactor / 3f))
            scaleX = 1 - offset * (1 - dockedVerticalScaleFactor)
            pivotOffsetX = 1 - offset * .25f

            when (verticalVideo) {
                true -> {
                    resetDraggableTransform(this)
                }
                false -> {
                    applyDraggableTransform(this, offset, isPhoneLayout(), scaleX, scaleY, pivotOffsetX)
                }
            }
        }

        // The dock view's scale is the inverse of the container's, for example 2 for a phone
        // scaleY of 0.5. It pivots from the top centre on phones and the top-left on tablets, and
        // it is visible whenever the offset is above 0.
        dockView.value.run {
            pivotX = if (isPhoneLayout()) width / 2f else 0f
            pivotY = 0f
            this.scaleX = 1 / scaleX
            this.scaleY = 1 / scaleY
            alpha = videoOffset
            visibility = if (offset > 0) View.VISIBLE else View.INVISIBLE
        }

        // The status bar view fades linearly and is hidden from offset 0.9.
        statusBarView.value?.let {
            it.alpha = 1 - offset
            it.visibility = if (offset >= VIDEO_THRESHOLD) View.INVISIBLE else View.VISIBLE
        }

        // Alpha is −0.2·ln(offset), capped at 1. Offset 0 gives ln = −∞, so 1. Offset 0.1 gives
        // about 0.46, offset 0.5 about 0.14, and offset 1 gives 0. From offset 0.9 phones hide the
        // view but keep its space, while tablets use GONE.
        supplementaryViewContainer.value?.run {
            alpha = kotlin.math.min(ln(offset.toDouble()).toFloat() * -0.2f, 1f)
            visibility = when {
                offset >= VIDEO_THRESHOLD && isPhoneLayout() -> View.INVISIBLE
                offset >= VIDEO_THRESHOLD -> View.GONE
                else -> View.VISIBLE
            }

            // The view moves down together with the container, reaching dragRange −
            // statusBarHeight at offset 1.
            translationY = (offset * (dragRange - statusBarHeight))
        }
    }

    /**
     * On phones the container shrinks around its horizontal centre, with the pivot
     * dockedMarginBottom above its bottom. On tablets it pivots on its right edge, (2/3)·height +
     * margin above its top. The video container scales from its top-left. On phones its width
     * follows scaleY, keeping the aspect ratio.
     */
    private fun applyDraggableTransform(
        layout: DockLinearLayout,
        offset: Float,
        phone: Boolean,
        scaleX: Float,
        scaleY: Float,
        pivotOffsetX: Float
    ) {
        (layout.draggableContainer.value as ViewGroup).run {
            pivotX = if (phone) width / 2f else width.toFloat()
            pivotY = (if (phone) 1f else DRAG_SPRING_SHRINK_FACTOR) * height - layout.dockedMarginBottom
            this.scaleX = scaleX
            this.scaleY = scaleY
        }

        layout.videoContainer.value.run {
            pivotX = 0f
            pivotY = 0f
            this.scaleX = if (phone) scaleY else 1f
            this.scaleY = pivotOffsetX
        }

        // For a live audio-only stream the video fades as 1 − offset past offset 0.1, and it is
        // hidden past 0.9.
        if (audioOnlyMode && layout.live) {
            layout.videoContainer.value.run {
                alpha = if (offset > AUDIO_ONLY_THRESHOLD) max(1 - offset, 0.0f) else 1f
            }

            layout.videoContainer.value.run {
                visibility = if (offset > VIDEO_THRESHOLD) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    /**
     * For vertical video the container keeps its full size, with the pivot reset to its bottom.
     */
    private fun resetDraggableTransform(layout: DockLinearLayout) {
        layout.draggableContainer.value.run {
            pivotY = height.toFloat()
            scaleX = 1f
            scaleY = 1f
        }
    }

    /**
     * The only writer of topOffset, which it keeps in step with the transform applied.
     */
    private fun setTopOffset(offset: Float) {
        topOffset = offset
        applyTopOffset(offset)
    }

    private fun findVideoContainer(layout: DockLinearLayout) = layout.findViewById<ViewGroup>(R.id.videoContainer)

    private fun findDockView(layout: DockLinearLayout) = layout.findViewById<ViewGroup>(R.id.dockView)

    /**
     * Phones drag the draggable view itself, while tablets drag a separate container that must
     * exist.
     */
    private fun findDraggableContainer(layout: DockLinearLayout): View {
        return when (layout.isPhoneLayout()) {
            true -> draggableView.value
            false -> layout.findViewById(R.id.draggableContainer)!!
        }
    }

    /**
     * Call to animate view to top position
     */
    fun animateExpand() {
        // A locked state ignores the call, so nothing moves and no listener is told.
        if (draggableStateLocked) return
        if (!wasInFullscreenOnDock) {
            tabletSupplementaryViewIsVisible = true
        }
        if (edgeToEdgeEnabled) {
            // In edge-to-edge mode, listeners receive 1 for expanding, matching the −1 sent by
            // minimize.
            listeners.forEach { it.onProgress(1) }
        }
        // This only starts the slide. computeScroll drives it frame by frame, and the invalidate
        // requests the first frame.
        dragHelper.smoothSlideViewTo(draggableContainer.value, 0, statusBarHeight)
        ViewCompat.postInvalidateOnAnimation(this)
    }

    /**
     * With top at 1280 and a status bar of 60, the container shifts by −1220. After that the
     * transforms reset to offset 0 and non-vertical listeners get onStop.
     */
    fun expandImmediately(shouldTranslateChildren: Boolean) {
        // Move the container back to the top before the offset is reset.
        if (shouldTranslateChildren) {
            ViewCompat.offsetTopAndBottom(draggableContainer.value, statusBarHeight - draggableContainer.value.top)
        }
        setTopOffset(0f)
        listeners.forEach { it.takeIf { !verticalVideo }?.onStop() }
        tabletSupplementaryViewIsVisible = true
    }

    /**
     * Call to minimize
     */
    fun minimize() {
        if (draggableStateLocked) return
        // Records fullscreen before docking, so a later expand can tell whether to restore the
        // tablet supplementary view.
        wasInFullscreenOnDock = inFullscreen

        tabletSupplementaryViewIsVisible = false
        if (edgeToEdgeEnabled) {
            listeners.forEach { it.onProgress(-1) }
        }
        dragHelper.smoothSlideViewTo(draggableContainer.value, 0, dragRange)
        ViewCompat.postInvalidateOnAnimation(this)
    }
    /**
     * Needs a measured layout because dragRange reads measured heights. It moves the container
     * straight to dragRange, applies offset 1, and sends onComplete unless the video is vertical.
     */
    fun dockImmediately() {
        tabletSupplementaryViewIsVisible = false
        ViewCompat.offsetTopAndBottom(draggableContainer.value, dragRange - draggableContainer.value.top)
        setTopOffset(1f)
        listeners.forEach { it.takeIf { !verticalVideo }?.onComplete() }
    }

    /**
     * The list allows duplicates: a callback added twice is called twice, and remove drops one
     * occurrence.
     */
    fun removeListener(listener: ProgressCallback) = listeners.remove(listener)
    fun addListener(listener: ProgressCallback) = listeners.add(listener)

    /**
     * The transition is started before the visibility change, so it can capture the visible state
     * and slide the layout out. Listener-free cancellation does not call the callback.
     */
    fun dismiss(callback: (() -> Unit)?) {
        if(!isDockable) {
             callback?.invoke() // Can't dismiss animation unless it's docked
        } else {
            TransitionManager.beginDelayedTransition(
                this,
                Slide().setDuration(DISMISS_ANIMATION_DURATION)
                    .addListener(SlideEndListener(callback))
                    .addTarget(this)
            )
            this.visibility = INVISIBLE
        }
    }

    /**
     * Mode flags are set before any views are added. A missing dock screen or draggable view
     * disables dragging when a supplementary view exists. Without a supplementary view the layout
     * becomes a locked floating one, and launchDocked is ignored. The docked params come last, so
     * they override XML values.
     */
    fun configure(
        audioOnlyMode: Boolean,
        dockedParams: Bundle?,
        draggingEnabled: Boolean,
        edgeToEdgeEnabled: Boolean,
        isVerticalVideo: Boolean,
        launchDocked: Boolean,
        reactDockScreenView: ReactRootView?,
        reactDraggableView: ReactRootView?,
        reactSupplementaryView: ReactRootView?
    ) {
        this.audioOnlyMode = audioOnlyMode
        this.verticalVideo = isVerticalVideo
        this.edgeToEdgeEnabled = edgeToEdgeEnabled
        //Add draggable View
        if (reactDraggableView != null) {
            videoContainer.value.addView(reactDraggableView)
        } else {
            addFallbackButton()
        }
        //Check for docked view
        if (reactDockScreenView != null) dockView.value.addView(reactDockScreenView)

        //Add supplementary View
        if (reactSupplementaryView != null) {
            val draggingAllowed = reactDraggableView != null && reactDockScreenView != null && draggingEnabled
            addSupplementaryView(draggingAllowed, launchDocked, reactSupplementaryView)
        } else {
            setupFloatingLayout(reactDraggableView != null && isVerticalVideo)
        }

        //Setup Docked Params
        dockedParams?.let(::setupDockedParams)
    }

    /**
     * The Bundle holds dp values as doubles. The fallbacks divide the pixel dimension by density,
     * so both paths give dp, which are truncated by toInt and passed through dp() below; 8.7
     * becomes 8. The colour falls back to black and only applies when the container is a
     * ViewGroup.
     */
    private fun setupDockedParams(dockedParams: Bundle) {
        dockedMarginBottom = dockedParams.getDouble(
            "dockedMarginBottom",
            (resources.getDimension(R.dimen.dockedMarginBottom) / resources.displayMetrics.density).toDouble()
        ).toInt()
        dockedVideoPaddingBottom = dockedParams.getDouble(
            "dockedVideoContainerPaddingBottom",
            (resources.getDimension(R.dimen.dockedVideoContainerPaddingBottom) / resources.displayMetrics.density).toDouble()
        ).toInt()
        dockedVerticalScaleFactor = dockedParams.getDouble("dockedVerticalScaleFactor", .5).toFloat()
        dockedMarginBottom = dp(dockedMarginBottom)
        dockedVideoPaddingBottom = dp(dockedVideoPaddingBottom)
        val bgColor = dockedParams.getString("dockedBackgroundColor", "#000000").toColor(Color.BLACK)
        (draggableContainer.value as? ViewGroup)?.setBackgroundColor(bgColor)
    }

    /**
     * Only a vertical video with a React draggable view may drag. Dismissing is turned off and the
     * state is locked.
     */
    private fun setupFloatingLayout(draggableAndVertical: Boolean) {
        draggingEnabled = draggableAndVertical
        dismissingEnabled = false
        draggableStateLocked = true
    }

    private inner class DragCallback : ViewDragHelper.Callback() {
        /**
         * Holds the dy of the latest vertical clamp, not a position; a value above 0 means the
         * last step went downward.
         */
        private var lastTopPosition = 0

        /**
         * Only the draggable container is captured, matched by id.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return child.id == draggableContainer.value.id
        }

        /**
         * The left edge stays pinned at 0 unless dismissing is enabled and the container is
         * docked. Even then it moves only for a step over 10px or once it is already off the right
         * edge. A dx of 4 at the edge gives 0; a dx of 12 follows the finger.
         */
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val isMinimized = isDocked && abs(dx).let { it > GRAVITY_THRESHOLD_MIN }
            val isNearRightEdge = isDocked && !isAtRightEdge
            return if (dismissingEnabled && (isMinimized || isNearRightEdge)) left else 0
        }

        /**
         * The top never goes above statusBarHeight, so a top of 30 with a status bar of 60 becomes
         * 60. It follows the finger only while at the right edge, above dragRange and with
         * dragging enabled; otherwise it snaps to dragRange.
         */
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            lastTopPosition = dy
            return when {
                top < statusBarHeight -> statusBarHeight
                isAtRightEdge && top < dragRange && draggingEnabled -> top
                else -> dragRange
            }
        }

        override fun getViewHorizontalDragRange(child: View): Int {
            return width
        }

        override fun getViewVerticalDragRange(child: View): Int {
            return dragRange
        }

        /**
         * The order matters. A container swiped off screen is also docked, so the off-screen check
         * must run first to send onResume instead of onComplete. A non-vertical container resting
         * between positions is docked at once, or after the next layout if one is pending.
         */
        override fun onViewDragStateChanged(state: Int) {
            when {
                state == ViewDragHelper.STATE_DRAGGING -> {
                    if (lastTopPosition > 0) {
                        wasInFullscreenOnDock = inFullscreen
                        tabletSupplementaryViewIsVisible = false
                    }
                    listeners.forEach { if (draggingEnabled) it.onProgress(lastTopPosition) }
                }
                state == ViewDragHelper.STATE_IDLE && isOffScreen -> {
                    listeners.forEach { it.onResume() }
                }
                state == ViewDragHelper.STATE_IDLE && isFullyExpanded -> {
                    listeners.forEach { it.takeIf { !verticalVideo }?.onStop() }
                }
                state == ViewDragHelper.STATE_IDLE && isDocked -> {
                    listeners.forEach {
                        when {
                            verticalVideo -> it.onResume()
                            else -> it.onComplete()
                        }
                    }
                }
                !verticalVideo && state == ViewDragHelper.STATE_IDLE && isPartiallyDragged -> when {
                    isLaidOut && !isLayoutRequested -> dockImmediately()
                    else -> addOnLayoutChangeListener(LayoutChangeListener(this@DockLinearLayout))
                }
                state == ViewDragHelper.STATE_SETTLING -> {
                    listeners.forEach {
                        if (draggingEnabled) {
                            it.onStart()
                        }
                    }
                }
            }
        }

        /**
         * Progress is (top − statusBarHeight)/(dragRange − statusBarHeight). With 60 and 1280, a
         * top of 670 gives 0.5. Values outside 0.01..0.99 are rounded, so a top of 1275 (≈0.996)
         * applies 1, which keeps the ends exact.
         */
        override fun onViewPositionChanged(view: View, left: Int, top: Int, dx: Int, dy: Int) {
            when {
                abs(dy) > 0 -> ((top - statusBarHeight).toFloat() / (dragRange - statusBarHeight)).let { dragProgress ->
                    (dragProgress.takeIf { progress -> progress.toDouble() in MIN_PROGRESS..MAX_PROGRESS } ?: dragProgress.roundToInt().toFloat()).also(::setTopOffset)
                }
                // A docked horizontal drag fades the container as 1 − 1.5·|left|/width. Moving 200
                // of 1000 px gives an alpha of 0.7.
                abs(dx) > 0 && isDocked && fadeOnDismiss -> {
                    val xOffset = if (width != 0) abs(left).toFloat() / width else 0f
                    draggableContainer.value.run { alpha = 1f - xOffset * 1.5f }
                }
            }
        }

        /**
         * Undocked, it docks on a mostly vertical downward fling, where |xvel| is under a tenth of
         * yvel, or when past transformThreshold; otherwise it returns to the top. Docked, a fling
         * over 5000 px/s sends it off right or left. A left fling needs the container already
         * shifted left, or more than half a width off its position. For example, an xvel of −6000
         * with right at 950 of 1000 settles at −width.
         */
        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            when {
                !isDocked && (yvel > 0 && abs(xvel).toDouble() < abs(yvel) * GRAVITY_MULTIPLIER || topOffset > transformThreshold) -> dragHelper.settleCapturedViewAt(
                    0,
                    dragRange
                )
                !isDocked -> {
                    dragHelper.settleCapturedViewAt(0, statusBarHeight)
                    if(!wasInFullscreenOnDock)  tabletSupplementaryViewIsVisible = true
                }
                isDocked && xvel > GRAVITY_THRESHOLD_MAX && draggableContainer.value.right > width -> dragHelper.settleCapturedViewAt(
                    width,
                    dragRange
                )
                isDocked && xvel <= 0 && abs(xvel) > GRAVITY_THRESHOLD_MAX && (draggableContainer.value.right < width || abs(
                        draggableContainer.value.left / width.toFloat()
                    ) > DOCKING_THRESHOLD) -> dragHelper.settleCapturedViewAt(
                    -width,
                    dragRange
                )
                isDocked -> dragHelper.settleCapturedViewAt(0, dragRange)
            }
            // Starts the settle frames that computeScroll continues.
            ViewCompat.postInvalidateOnAnimation(this@DockLinearLayout)
        }
    }

    private class LayoutChangeListener(val layout: DockLinearLayout): View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                                    oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
            // The listener removes itself first, so it docks only once.
            v.removeOnLayoutChangeListener(this)
            layout.dockImmediately()
        }
    }

    // Runs the dismiss callback once the slide transition has ended.
    private class SlideEndListener(val callback: (() -> Unit)?) : Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {}

        /**
         * Only the end of the transition runs the callback; cancel, pause and resume do nothing.
         */
        override fun onTransitionEnd(transition: Transition) {
            callback?.invoke()
        }

        override fun onTransitionCancel(transition: Transition) {}

        override fun onTransitionPause(transition: Transition) {}

        override fun onTransitionResume(transition: Transition) {}
    }

    private data class Touch(val x: Float, val y: Float) {
        companion object {
            val factory = TouchPointFactory()
        }

        /**
         * Euclidean distance in pixels between the two points.
         */
        fun distanceTo(finalTouch: Touch) = sqrt(((finalTouch.x - x).pow(2)) + ((finalTouch.y - y).pow(2)))

        class TouchPointFactory {
            fun fromEvent(event: MotionEvent) = Touch(event.x, event.y)
        }
    }

    companion object {
        /**
         * Ratio of horizontal to vertical release speed below which a downward fling counts as
         * vertical.
         */
        private const val GRAVITY_MULTIPLIER = 0.1
        private const val DISMISS_ANIMATION_DURATION = 200L
        private const val GRAVITY_THRESHOLD_MIN = 10
        /**
         * Fling speed in pixels per second, as ViewDragHelper reports it, needed to send a docked
         * container off screen.
         */
        private const val GRAVITY_THRESHOLD_MAX = 5000f
        private const val DOCKING_THRESHOLD = 0.5f
        /**
         * Offset from which the dock view starts fading in and the status bar, supplementary and
         * audio-only views hide.
         */
        private const val VIDEO_THRESHOLD = 0.9f
        private const val AUDIO_ONLY_THRESHOLD = 0.1
        /**
         * A negative factor, so on tablets the pivot sits above the container.
         */
        private const val DRAG_SPRING_SHRINK_FACTOR = -2f / 3
        /**
         * Drag progress inside this band is used as is; outside it, it is rounded to 0 or 1.
         */
        private const val MIN_PROGRESS = 0.01
        private const val MAX_PROGRESS = 0.99
    }
}
