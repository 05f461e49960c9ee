package com.valsafen.android.internal.render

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
import com.valsafen.android.internal.flow.LoggerImpl
import com.valsafen.android.internal.flow.MainThreadRunner
import com.valsafen.android.internal.player.ErrorContentPlayer
import com.valsafen.android.internal.view.AspectRatioView
import surface.SurfaceControlBuilder
import surface.SurfaceFactory
import transaction.SurfaceTransaction

// The renderer catching video frames and sensibly displaying them on the screen.
internal class PlayerSurfaceController(
    private val context: Context,
    private val contentPlayerContainer: FrameLayout,
    private val playerId: Int? = null,
) : TextureView.SurfaceTextureListener, SurfaceHolder.Callback {

  /**
   * The ContentPlayer for which this renderer is the video-renderer.
   */
  private var contentPlayer: BasicContentPlayer? = null

  /**
   * The maintainer of the size and the aspect ratio of the video surface.
   */
  private var aspectRatioView: AspectRatioView

  private val shutterView: View

  /**
   * The surface the content player renders to, whether that be from TextureView, SurfaceView,
   * SurfaceControl or a custom surface.
   */
  var surface: Surface? = null
    private set

  /**
   * The SurfaceControl which is used if renderingTarget SurfaceControl is used.
   */
  private var surfaceControl: SurfaceControl? = null

  /**
   * The surface made from the TextureView's SurfaceTexture, if any.
   */
  private var textureSurface: Surface? = null

  /**
   * The rendering target field.
   */
  var renderingTarget = RenderingTarget.SURFACE_VIEW
    private set

  /**
   * Drawable overlay
   */
  private val overlayLayout: FrameLayout
  private val drawableOverlay: DrawableOverlay

  /**
   * Replaces current rendering surface with a custom one.
   * @param surface The custom surface.
   * @param width The width of the surface.
   * @param height The height of the surface.
   */
  fun setCustomSurface(surface: Surface?, width: Int, height: Int) {
    // replaceRenderingView installs a CustomAspectRatioView, so the cast on the next line holds.
    replaceRenderingView(RenderingTarget.CUSTOM)
    (aspectRatioView as CustomAspectRatioView).setViewSize(width, height)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // Clean up surface control, if any, because we are switching to a custom rendering view
      if (renderingTarget != RenderingTarget.SURFACE_CONTROL) {
        // The custom surface replaces the one built from the surface control, so the control is
        // released and forgotten.
        surfaceControl?.release()
        surfaceControl = null
      }
    }

    this.surface = surface
    contentPlayer?.let { player ->
      player.setSurface(surface)
    }
  }

  fun setAspectRatio(aspectRatio: AspectRatio) {
    // Unchanged values return early, so runOrPost is not invoked.
    if (aspectRatioView.aspectRatio == aspectRatio) {
      return
    }

    MainThreadRunner.createMainThreadUtil().runOrPost {
      aspectRatioView.aspectRatio = aspectRatio
    }
  }

  /**
   * Sets the real content size of the video content.
   */
  fun setSize(width: Int, height: Int) {
    if (aspectRatioView.contentWidth == width && aspectRatioView.contentHeight == height) {
      return
    }

    MainThreadRunner.createMainThreadUtil().runOrPost {
      aspectRatioView.setContentSize(width, height)
    }
  }

  fun setContentPlayer(player: BasicContentPlayer?) {
    // Clear surface from previous ContentPlayer.
    this.contentPlayer?.setSurface(null)

    if (player is ErrorContentPlayer) {
      // Callbacks are removed before swapViews, so surface events raised by removing the old view
      // do not hand a surface to the error player.
      clearCallbacks(aspectRatioView)
      surface = null
      contentPlayer = player

      // ErrorContentPlayer only displays a black screen.
      val blackScreenView = FrameLayout(context)
      blackScreenView.setBackgroundColor(Color.BLACK)

      // The black view is inserted at index 0, below the overlay layout and any shutter.
      swapViews(aspectRatioView.view, blackScreenView)
      return
    }

    this.contentPlayer = player
    // The surface may still be null here; the player then receives one from a later surface
    // callback.
    contentPlayer?.setSurface(surface)
    // Pass the current aspect ratio to the player.
    contentPlayer?.setAspectRatio(aspectRatioView.aspectRatio)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // If a surface control exists it is reattached to the current SurfaceView; any other view
      // type casts to null, which detaches and hides it.
      reparentSurface(aspectRatioView as? SurfaceAspectRatioView)
    }
  }

  fun setRenderingTarget(renderingTarget: RenderingTarget) {
    if (this.renderingTarget == renderingTarget) {
      // Prevent unnecessary swapping of views.
      return
    }

    // CUSTOM needs a surface and its size, which only setCustomSurface provides.
    if (renderingTarget == RenderingTarget.CUSTOM) {
      Log.w(
          "THEO_RenderingTarget",
          "IGNORE: Setting RenderingTarget to CUSTOM can only be done by calling `Player#setCustomSurface(Surface surface, int width, int height)`."
      )
      return
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      if (renderingTarget == RenderingTarget.SURFACE_CONTROL) {
        // Created before the new SurfaceView is added, so that view's surfaceCreated reparents the
        // control instead of handing the holder's surface to the player.
        createSurfaceControl()
      } else {
        surfaceControl?.release()
        surfaceControl = null
      }
    }

    replaceRenderingView(renderingTarget)
  }

  /** Create a black shutter view which covers the rendering view.
   */
  private fun createShutterView(): View {
    val shutterView = View(context)
    val frameLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    shutterView.layoutParams = frameLayoutParams
    shutterView.setBackgroundColor(Color.BLACK)
    return shutterView
  }

  fun addShutter() {
    // addView ignores a view that already has a ViewGroup parent, so repeated calls do not add the
    // shutter twice. It is added last, so it sits above the video and the overlay.
    addView(shutterView)
  }

  fun removeShutter() {
    removeView(shutterView)
  }

  val height: Int
    get() = aspectRatioView.viewHeight

  val width: Int
    get() = aspectRatioView.viewWidth

  val overlay: DrawableOverlay
    get() {
      val view = aspectRatioView.view
      // The overlay is rebound to the current rendering view on each access, so its layout follows
      // view swaps.
      drawableOverlay.update(view)
      return drawableOverlay
    }

  init {
    // The rendering view is added before the overlay layout, so the overlay sits above the video.
    // Later swaps insert at index 0 to keep this order.
    aspectRatioView = createRenderingView(context, renderingTarget, playerId)
    contentPlayerContainer.addView(aspectRatioView.view)

    // Transparent layout which holds the drawable overlay.
    overlayLayout = FrameLayout(context)
    overlayLayout.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    overlayLayout.setBackgroundColor(Color.TRANSPARENT)
    contentPlayerContainer.addView(overlayLayout)

    shutterView = createShutterView()
    drawableOverlay = DrawableOverlay(overlayLayout)
  }

  private fun createRenderingView(context: Context, renderingTarget: RenderingTarget, playerId: Int?): AspectRatioView {
    val view =
        when (renderingTarget) {
          RenderingTarget.TEXTURE_VIEW -> {
            val textureAspectRatioView = TextureAspectRatioView(context)
            playerId?.let { textureAspectRatioView.id = it }
            textureAspectRatioView.surfaceTextureListener = this
            textureAspectRatioView
          }
          RenderingTarget.CUSTOM -> {
            CustomAspectRatioView()
          }
          // SURFACE_VIEW, SURFACE_CONTROL and any other target use a surface view.
          else -> {
            val surfaceAspectRatioView = SurfaceAspectRatioView(context)
            playerId?.let { surfaceAspectRatioView.id = it }
            surfaceAspectRatioView.holder.addCallback(this)
            surfaceAspectRatioView
          }
        }

    return view
  }

  /**
   * Replace the existing aspect ratio view by a new view of the target type.
   * @param target One of the supported rendering target types.
   */
  private fun replaceRenderingView(target: RenderingTarget) {
    val newView = createRenderingView(context, target, playerId)
    val oldView = aspectRatioView

    clearCallbacks(oldView)

    // Content size and aspect ratio are carried over, so the new view sizes itself like the old
    // one.
    copyContentSize(oldView, newView)
    swapViews(oldView.view, newView.view)

    renderingTarget = target
    aspectRatioView = newView
    drawableOverlay.update(newView.view)
  }

  private fun copyContentSize(oldView: AspectRatioView, newView: AspectRatioView) {
    newView.setContentSize(oldView.contentWidth, oldView.contentHeight)
    newView.aspectRatio = oldView.aspectRatio
  }

  private fun clearCallbacks(view: AspectRatioView) {
    when (view) {
      is TextureAspectRatioView -> {
        view.surfaceTextureListener = null
        releaseTextureSurface()
      }
      is SurfaceAspectRatioView -> {
        view.holder.removeCallback(this)
      }
    }
  }

  private fun releaseTextureSurface() {
    val textureSurface = this.textureSurface ?: return
    if (surface === textureSurface) {
      surface = null
      contentPlayer?.setSurface(null)
    }
    textureSurface.release()
    this.textureSurface = null
  }

  // Replace the old view by the new one at the bottom of the container.
  private fun swapViews(oldView: View?, newView: View?) {
    if (oldView != null) {
      contentPlayerContainer.removeView(oldView)
    }
    if (newView != null) {
      contentPlayerContainer.addView(newView, 0)
    }
    contentPlayerContainer.requestLayout()
    contentPlayerContainer.invalidate()
  }

  fun addView(view: View) {
    // A view already inside another ViewGroup is left where it is, not moved.
    if (view.parent !is ViewGroup) {
      contentPlayerContainer.addView(view)
    }
  }

  fun removeView(view: View) {
    contentPlayerContainer.removeView(view)
  }

  // Surface control specific code

  /**
   * Reparent the surface control from the current aspect ratio view to the given new one.
   * @param newView The new view on which to reparent the surface control, or null to detach and hide it.
   */
  @RequiresApi(Build.VERSION_CODES.Q)
  private fun reparentSurface(newView: SurfaceAspectRatioView?) {
    // Nothing to reparent without a surface control.
    val surfaceControl = this.surfaceControl ?: return
    val parentSurfaceControl = newView?.surfaceControl
    // A null view gives a 0x0 buffer and hides the control.
    val width = newView?.viewWidth ?: 0
    val height = newView?.viewHeight ?: 0
    val visibility = newView != null

    SurfaceTransaction.begin()
        .reparent(surfaceControl, parentSurfaceControl)
        .setBufferSize(surfaceControl, width, height)
        .setVisibility(surfaceControl, visibility)
        .apply()
  }

  @RequiresApi(Build.VERSION_CODES.Q)
  private fun createSurfaceControl() {
    val builder = SurfaceControlBuilder.newBuilder()
        .setName("THEO_SurfaceControl")
        .setBufferSize(0, 0)
    val surfaceControl = builder.build()
    // The player switches to the control's surface at once, replacing any holder surface it had.
    surface = SurfaceFactory.fromControl(surfaceControl)
    contentPlayer?.let { player ->
      player.setSurface(surface)
    }
    this.surfaceControl = surfaceControl
  }

  /** Clear the content of the current surface.
   */
  fun clearSurface() {
    if (LoggerImpl.isTagEnabled("THEO_RenderingTarget")) {
      val message = "Clear surface: $surface"
      Log.d("THEO_RenderingTarget", message)
      LoggerImpl.dispatchLog(Log.DEBUG, "THEO_RenderingTarget", message)
    }
    surface?.let {
      SurfaceCleaner().clean(it)
    }
  }
  // onSurfaceTextureListener implementation

  override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    if (LoggerImpl.isTagEnabled("THEO_RenderingTarget")) {
      val message = "TextureView - onSurfaceTextureAvailable"
      Log.d("THEO_RenderingTarget", message)
      LoggerImpl.dispatchLog(Log.DEBUG, "THEO_RenderingTarget", message)
    }

    textureSurface = Surface(surfaceTexture)
    surface = textureSurface
    contentPlayer?.setSurface(surface)
  }

  override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
    if (LoggerImpl.isTagEnabled("THEO_RenderingTarget")) {
      val message = "TextureView - onSurfaceTextureDestroyed"
      Log.d("THEO_RenderingTarget", message)
      LoggerImpl.dispatchLog(Log.DEBUG, "THEO_RenderingTarget", message)
    }

    surface = null
    contentPlayer?.setSurface(null)
    releaseTextureSurface()
    // Returning true lets the TextureView release the SurfaceTexture; the player has already been
    // detached from it.
    return true
  }

  override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    if (LoggerImpl.isTagEnabled("THEO_RenderingTarget")) {
      val message = "TextureView - onSurfaceTextureSizeChanged"
      Log.d("THEO_RenderingTarget", message)
      LoggerImpl.dispatchLog(Log.DEBUG, "THEO_RenderingTarget", message)
    }
  }

  override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    // No implementation.
  }

  // surfaceHolder.callback implementation.
  override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    if (LoggerImpl.isTagEnabled("THEO_RenderingTarget")) {
      val message = "SurfaceView - surfaceChanged: ${width} x ${height}"
      Log.d("THEO_RenderingTarget", message)
      LoggerImpl.dispatchLog(Log.DEBUG, "THEO_RenderingTarget", message)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      if (surfaceControl != null) {
        // Reparent the surface control to the current surface view.
        reparentSurface(aspectRatioView as? SurfaceAspectRatioView)
      }
    }
  }

  override fun surfaceCreated(holder: SurfaceHolder) {
    if (LoggerImpl.isTagEnabled("THEO_RenderingTarget")) {
      val message = "SurfaceView - surfaceCreated"
      Log.d("THEO_RenderingTarget", message)
      LoggerImpl.dispatchLog(Log.DEBUG, "THEO_RenderingTarget", message)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      if (surfaceControl != null) {
        // Reparent the surface control to the current surface view.
        reparentSurface(aspectRatioView as? SurfaceAspectRatioView)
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
    if (LoggerImpl.isTagEnabled("THEO_RenderingTarget")) {
      val message = "SurfaceView - surfaceDestroyed"
      Log.d("THEO_RenderingTarget", message)
      LoggerImpl.dispatchLog(Log.DEBUG, "THEO_RenderingTarget", message)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      if (surfaceControl != null) {
        // Detach and hide the surface control.
        reparentSurface(null)
      } else {
        surface = null
        contentPlayer?.setSurface(surface)
      }
    } else {
      surface = null
      contentPlayer?.setSurface(surface)
    }
  }
}
