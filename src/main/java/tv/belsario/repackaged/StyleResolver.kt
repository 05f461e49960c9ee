package tv.belsario.repackaged

import android.content.Context
import android.util.AttributeSet

/** Finds the style a view gives one of its parts through a style attribute of its own. */
object StyleResolver {

    /** The style resource at [index] of [styleable], read from [attrs] and the view's default style; 0 where none is set. */
    @JvmStatic
    fun getStyleResId(index: Int, context: Context, attrs: AttributeSet?, styleable: IntArray, defStyleAttr: Int): Int {
        val a = context.theme.obtainStyledAttributes(attrs, styleable, defStyleAttr, 0)
        try {
            return a.getResourceId(index, 0)
        } finally {
            a.recycle()
        }
    }
}
