/*
 * Provides three AspectRatioView implementations. The TextureView and SurfaceView kinds keep
 * content size and aspect ratio in an AspectRatioSizer and take their measured size from it. The
 * third has no view and only stores sizes and the ratio for a surface the app supplies. In the two
 * real views, each setter requests a layout so the next onMeasure applies the change.
 */
package com.valsafen.android.internal.rendering

import android.content.Context
import android.view.Gravity
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.internal.view.AspectRatioSizer
import com.valsafen.android.internal.view.AspectRatioView

/** A TextureView sized to the video's aspect ratio. */
internal class TextureAspectRatioView(context: Context) : TextureView(context), AspectRatioView {
    private val sizer = AspectRatioSizer()

    init {
        // Fills the parent and is centred, so when the sizer measures a smaller box the video sits
        // in the middle of the frame.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
    }

    override fun getView(): View = this
    override fun getContentWidth(): Int = sizer.contentWidth
    override fun getContentHeight(): Int = sizer.contentHeight
    override fun setContentSize(width: Int, height: Int) {
        sizer.contentWidth = width
        sizer.contentHeight = height
        // Without requestLayout the new content size would not reach onMeasure until some other
        // layout pass.
        requestLayout()
    }
    override fun getAspectRatio(): AspectRatio = sizer.aspectRatio
    override fun setAspectRatio(aspectRatio: AspectRatio) {
        sizer.aspectRatio = aspectRatio
        requestLayout()
    }
    /**
     * The laid-out size, which is 0 until the first layout.
     */
    override fun getViewWidth(): Int = width
    override fun getViewHeight(): Int = height
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The sizer turns the parent's measure specs, together with the content size and ratio,
        // into the final width and height.
        val (w, h) = sizer.measure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(w, h)
    }
}

/** A SurfaceView sized to the video's aspect ratio. */
internal class SurfaceAspectRatioView(context: Context) : SurfaceView(context), AspectRatioView {
    private val sizer = AspectRatioSizer()

    init {
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER)
    }

    override fun getView(): View = this
    override fun getContentWidth(): Int = sizer.contentWidth
    override fun getContentHeight(): Int = sizer.contentHeight
    override fun setContentSize(width: Int, height: Int) {
        sizer.contentWidth = width
        sizer.contentHeight = height
        requestLayout()
    }
    override fun getAspectRatio(): AspectRatio = sizer.aspectRatio
    override fun setAspectRatio(aspectRatio: AspectRatio) {
        sizer.aspectRatio = aspectRatio
        requestLayout()
    }
    override fun getViewWidth(): Int = width
    override fun getViewHeight(): Int = height
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val (w, h) = sizer.measure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(w, h)
    }
}

/** The app's own surface: no view of the player's, only the size the app gave. */
internal class CustomAspectRatioView : AspectRatioView {
    /**
     * Sizes start at 0 and the ratio at FIT until they are set.
     */
    private var contentWidth = 0
    private var contentHeight = 0
    private var viewWidth = 0
    private var viewHeight = 0
    private var aspectRatio = AspectRatio.FIT

    /**
     * Has no override: the owner reports the app surface's size here, and nothing else sets the
     * view size.
     */
    fun setViewSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
    }

    /**
     * There is no View, so callers get null and must handle it.
     */
    override fun getView(): View? = null
    override fun getContentWidth(): Int = contentWidth
    override fun getContentHeight(): Int = contentHeight
    /**
     * Only stored, with no layout step, since the app sizes its own surface.
     */
    override fun setContentSize(width: Int, height: Int) {
        contentWidth = width
        contentHeight = height
    }
    override fun getAspectRatio(): AspectRatio = aspectRatio
    override fun setAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
    }
    override fun getViewWidth(): Int = viewWidth
    override fun getViewHeight(): Int = viewHeight
}
