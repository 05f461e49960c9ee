/*
 * Places one video view inside the player container and keeps the content player bound to a
 * Surface it can draw into. The view is a TextureView, a SurfaceView or a custom target sized by
 * the caller, and the surface callbacks of the first two set the current surface and pass it to
 * the player. On Android Q and later, SURFACE_CONTROL renders into a separate SurfaceControl
 * layer, which is reparented under the SurfaceView whenever that view's surface is created or
 * resized. Switching targets or players swaps views in the container, carries over the content
 * size and aspect ratio, and moves the drawable overlay along.
 */
package com.valsafen.android.internal.rendering

import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Build
import android.util.Log
import android.view.Surface
import android.view.SurfaceControl
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi

import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.core.player.BasicContentPlayer
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.common.ThreadUtil
import com.valsafen.android.internal.stub.StubPlayer
import com.valsafen.android.internal.view.AspectRatioView

class RenderingTargetController(
    private val context: Context,
    private val contentPlayerContainer: FrameLayout,
    private val playerId: Int? = null,
) : TextureView.SurfaceTextureListener, SurfaceHolder.Callback {

    /**
     * Starts as SURFACE_VIEW and changes only in switchRenderingTarget, together with
     * aspectRatioView.
     */
    var renderingTarget = RenderingTarget.SURFACE_VIEW
        private set

    /**
     * Declared after renderingTarget because property initializers run in order; the view
     * registers this controller for its surface callbacks.
     */
    private var aspectRatioView = createAspectRatioView(context, renderingTarget, playerId)
    private var shutterView = createShutterView()
    private var contentPlayer: BasicContentPlayer? = null
    private var surfaceControl: SurfaceControl? = null
    private var surface: Surface? = null
    /**
     * Set only for a Surface built here from a SurfaceTexture, so it can still be released after
     * surface points elsewhere.
     */
    private var textureSurface: Surface? = null
    private var placeholderView: View? = null

    private val drawableOverlay = DrawableOverlay()

    init {
        contentPlayerContainer.addView(aspectRatioView.view)
    }

    private fun copyLayout(from: AspectRatioView, to: AspectRatioView) {
        to.setContentSize(from.contentWidth, from.contentHeight)
        to.aspectRatio = from.aspectRatio
    }

    private fun attachCallbacks(view: AspectRatioView) {
        if (view is TextureAspectRatioView) {
            view.surfaceTextureListener = this
        } else if (view is SurfaceAspectRatioView) {
            view.holder.addCallback(this)
        }
    }

    /**
     * Does nothing without a SurfaceControl; otherwise it detaches the player before releasing the
     * layer's Surface, and callers release the layer itself.
     */
    private fun releaseControlSurface() {
        if (surfaceControl == null) return
        contentPlayer?.setSurface(null)
        surface?.release()
        surface = null
    }

    // The Surface made from a TextureView's SurfaceTexture is ours to release.
    private fun releaseTextureSurface() {
        val textureSurface = this.textureSurface ?: return
        // The player is cleared only if it still draws into this Surface, so a Surface from
        // another source stays bound.
        if (surface === textureSurface) {
            contentPlayer?.setSurface(null)
            surface = null
        }
        textureSurface.release()
        this.textureSurface = null
    }

    /**
     * Once the listener is cleared, onSurfaceTextureDestroyed can no longer reach this controller,
     * so the Surface is released here.
     */
    private fun detachCallbacks(oldView: AspectRatioView) {
        if (oldView is TextureAspectRatioView) {
            oldView.surfaceTextureListener = null
            releaseTextureSurface()
        } else if (oldView is SurfaceAspectRatioView) {
            oldView.holder.removeCallback(this)
        }
    }

    /**
     * Places the layer under the SurfaceView's SurfaceControl with a buffer the size of the view,
     * for example 1920 by 1080, and shows it; a null target detaches it, sizes it 0 by 0 and hides
     * it.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun reparentSurfaceControl(target: SurfaceAspectRatioView?) {
        val sc = surfaceControl ?: return
        SurfaceControl.Transaction()
            .reparent(sc, target?.surfaceControl)
            .setBufferSize(sc, target?.viewWidth ?: 0, target?.viewHeight ?: 0)
            .setVisibility(sc, target != null)
            .apply()
    }

    /**
     * Callbacks are detached before the swap, so the old view's teardown no longer reaches this
     * controller, and the size and aspect ratio are copied before the new view is attached.
     */
    private fun switchRenderingTarget(newRenderingTarget: RenderingTarget) {
        val newView = createAspectRatioView(context, newRenderingTarget, playerId)
        detachCallbacks(aspectRatioView)
        copyLayout(aspectRatioView, newView)

        swapViews(aspectRatioView.view, newView.view)

        renderingTarget = newRenderingTarget
        aspectRatioView = newView
        drawableOverlay.update(aspectRatioView.view)
    }

    private fun swapViews(oldView: View?, newView: View?) {
        if (oldView != null) {
            contentPlayerContainer.removeView(oldView)
        }
        if (newView != null) {
            contentPlayerContainer.addView(newView)
        }
        contentPlayerContainer.requestLayout()
        contentPlayerContainer.invalidate()
    }

    /**
     * TEXTURE_VIEW gets a TextureAspectRatioView and CUSTOM gets a view with no surface callbacks;
     * every other target, including SURFACE_CONTROL, gets a SurfaceAspectRatioView.
     */
    private fun createAspectRatioView(context: Context, renderingTarget: RenderingTarget, id: Int?): AspectRatioView {
        return when (renderingTarget) {
            RenderingTarget.TEXTURE_VIEW -> {
                TextureAspectRatioView(context).also {
                    if (id != null) {
                        it.id = id
                    }
                    it.surfaceTextureListener = this
                }
            }
            RenderingTarget.CUSTOM -> {
                CustomAspectRatioView()
            }
            else -> {
                SurfaceAspectRatioView(context).also {
                    if (id != null) {
                        it.id = id
                    }
                    it.holder.addCallback(this)
                }
            }
        }
    }

    /**
     * The shutter view is a black view filling the container, covering the other views.
     */
    private fun createShutterView(): View {
        return View(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.BLACK)
        }
    }

    fun addShutter() {
        addView(shutterView)
    }

    /**
     * A view that already sits in a ViewGroup is skipped, so calling addShutter twice does not
     * make addView throw.
     */
    fun addView(view: View) {
        if (view.parent !is ViewGroup) {
            contentPlayerContainer.addView(view)
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun createSurfaceControl() {
        val sc = SurfaceControl.Builder()
            .setName("THEO_SurfaceControl")
            .setBufferSize(0, 0)
            .build()
        surface = Surface(sc)
        contentPlayer?.setSurface(surface)
        surfaceControl = sc
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun clearSurface() {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_RenderingTarget", "Clear surface: $surface")
        }
        surface?.let { SurfaceCleaner().clean(it) }
    }

    fun getHeight(): Int {
        return aspectRatioView.viewHeight
    }

    fun getOverlay(): DrawableOverlay {
        drawableOverlay.update(aspectRatioView.view)
        return drawableOverlay
    }

    fun getSurface(): Surface? {
        return surface
    }

    fun getWidth(): Int {
        return aspectRatioView.viewWidth
    }

    override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_RenderingTarget", "TextureView - onSurfaceTextureAvailable")
        }
        textureSurface = Surface(st)
        surface = textureSurface
        contentPlayer?.setSurface(surface)
    }

    override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_RenderingTarget", "TextureView - onSurfaceTextureSizeChanged")
        }
    }

    override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_RenderingTarget", "TextureView - onSurfaceTextureDestroyed")
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        contentPlayer?.setSurface(null)
        releaseTextureSurface()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}

    fun removeShutter() {
        removeView(shutterView)
    }

    fun removeView(view: View) {
        contentPlayerContainer.removeView(view)
    }

    fun setAspectRatio(aspectRatio: AspectRatio) {
        // Reference equality, so only the same instance is skipped; the queued block reads
        // aspectRatioView when it runs, so it updates whichever view is current at that moment.
        if (this.aspectRatioView.aspectRatio === aspectRatio) {
            // This AspectRatio is already set
            return
        }
        val mainThread = ThreadUtil.createMainThreadUtil()
        mainThread.runOrPost {
            aspectRatioView.setAspectRatio(
                aspectRatio
            )
        }
    }

    fun setContentPlayer(contentPlayer: BasicContentPlayer?) {
        this.contentPlayer?.setSurface(null)
        // Callbacks are detached first, so removing the video view sends no surfaceDestroyed here,
        // which is why surface is cleared by hand.
        if (contentPlayer is StubPlayer) {
            // Unbind the Surface/Texture from the ContentPlayer
            detachCallbacks(aspectRatioView)
            surface = null
            this.contentPlayer = contentPlayer

            // Replace the AspectRatioView with an empty black View
            val noVideoView = FrameLayout(context)
            noVideoView.setBackgroundColor(Color.BLACK)
            swapViews(aspectRatioView.view, noVideoView)
            placeholderView = noVideoView
        } else {
            this.contentPlayer = contentPlayer
            // Callbacks are reattached before the video view is added back, so the surface
            // callbacks it raises on attach bind the new player.
            placeholderView?.let { placeholder ->
                attachCallbacks(aspectRatioView)
                removeView(placeholder)
                aspectRatioView.view?.let { videoView -> addView(videoView) }
                placeholderView = null
            }
            this.contentPlayer?.setSurface(surface)
            this.contentPlayer?.setAspectRatio(aspectRatioView.aspectRatio)
            // Hides the layer if the current view is not a SurfaceView; without a SurfaceControl
            // this does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                reparentSurfaceControl(aspectRatioView as? SurfaceAspectRatioView)
            }
        }
    }

    fun setCustomSurface(surface: Surface?, width: Int, height: Int) {
        // No equality check, so each call builds a fresh CustomAspectRatioView.
        switchRenderingTarget(RenderingTarget.CUSTOM)
        (aspectRatioView as CustomAspectRatioView).setViewSize(width, height)
        // A layer left over from SURFACE_CONTROL is released because the caller's Surface replaces
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && renderingTarget != RenderingTarget.SURFACE_CONTROL) {
            releaseControlSurface()
            surfaceControl?.release()
            surfaceControl = null
        }
        this.surface = surface
        contentPlayer?.setSurface(this.surface)
    }

    fun setRenderingTarget(renderingTarget: RenderingTarget) {
        if (this.renderingTarget == renderingTarget) return
        if (renderingTarget == RenderingTarget.CUSTOM) {
            Log.w(
                "THEO_RenderingTarget",
                "IGNORE: Setting RenderingTarget to CUSTOM can only be done by calling `Player#setCustomSurface(Surface surface, int width, int height)`."
            )
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The layer is created before the switch so that the new SurfaceView's surfaceCreated
            // finds it and reparents it instead of giving the holder Surface to the player; below
            // Q this target is a plain SurfaceView.
            if (renderingTarget == RenderingTarget.SURFACE_CONTROL) {
                createSurfaceControl()
            } else {
                releaseControlSurface()
                surfaceControl?.release()
                surfaceControl = null
            }
        }
        switchRenderingTarget(renderingTarget)
    }

    fun setSize(width: Int, height: Int) {
        // With content at 1280 by 720, setSize(1280, 720) returns at once and setSize(1920, 1080)
        // is queued.
        if (aspectRatioView.contentWidth == width &&
            aspectRatioView.contentHeight == height
        ) {
            // This size is already set
            return
        }
        val mainThread = ThreadUtil.createMainThreadUtil()
        mainThread.runOrPost {
            aspectRatioView.setContentSize(
                width,
                height
            )
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_RenderingTarget", "SurfaceView - surfaceChanged: $width x $height")
        }
        // Reparenting again makes the layer's buffer follow the SurfaceView's new size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (surfaceControl != null) {
                reparentSurfaceControl(aspectRatioView as? SurfaceAspectRatioView)
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_RenderingTarget", "SurfaceView - surfaceCreated")
        }
        // With a layer, the player keeps drawing into the layer's Surface, which is placed under
        // this SurfaceView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (surfaceControl != null) {
                reparentSurfaceControl(aspectRatioView as? SurfaceAspectRatioView)
            } else {
                surface = holder.surface
                contentPlayer?.setSurface(surface)
            }
        } else {
            surface = holder.surface
            contentPlayer?.setSurface(surface)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_RenderingTarget", "SurfaceView - surfaceDestroyed")
        }
        // With a layer, the layer is only detached and hidden, so the player keeps its Surface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (surfaceControl != null) {
                reparentSurfaceControl(null)
            } else {
                surface = null
                contentPlayer?.setSurface(null)
            }
        } else {
            surface = null
            contentPlayer?.setSurface(null)
        }
    }
}
