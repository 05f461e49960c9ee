/*
 * Keeps a set of drawables mirrored into the ViewOverlay of the view last passed to update, and
 * stretches each one over that view's full width and height. update must run before add. It moves
 * every drawable from the old overlay to the new one and moves the layout listener too, so later
 * layout passes resize the drawables to the new view.
 */
package com.valsafen.android.internal.rendering

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOverlay

/**
 * Implementation for an overlay with [Drawable]s.
 */
class DrawableOverlay {

    private val drawables = mutableSetOf<Drawable>()
    private var overlay: ViewOverlay? = null
    private var view: View? = null

    private val onLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> onLayoutChange() }

    private fun onLayoutChange() {
        view?.let {
            updateBounds(it)
        }
    }

    fun updateBounds(view: View) {
        for (drawable in drawables) {
            drawable.setBounds(0, 0, view.width, view.height)
        }
    }

    fun add(drawable: Drawable) {
        val view = view
        // Throws IllegalStateException until update has been given a non-null view.
        checkNotNull(view) { "View should be set first to add a drawable" }

        overlay?.add(drawable)
        drawables.add(drawable)
        updateBounds(view)
        view.invalidate()
    }

    fun clear() {
        overlay?.clear()
        drawables.clear()
    }

    fun remove(drawable: Drawable) {
        overlay?.remove(drawable)
        drawables.remove(drawable)
    }

    fun update(view: View?) {
        if (this.view != view) {
            val overlay = view?.overlay

            for (drawable in drawables) {
                this.overlay?.remove(drawable)
            }

            this.overlay = overlay

            for (drawable in drawables) {
                this.overlay?.add(drawable)
            }

            // Only the current view keeps the listener, so layout passes on a replaced view no
            // longer resize the drawables.
            this.view?.removeOnLayoutChangeListener(onLayoutChangeListener)
            view?.addOnLayoutChangeListener(onLayoutChangeListener)
            this.view = view
        }
    }

}
