/*
 * Steps to a view's parent, or null when the parent isn't a View.
 */
package app.viewtree

import android.view.View

internal data object ParentViewFinder : (View) -> View? {
  override fun invoke(view: View) = view.findParentView()

  private fun View.findParentView(): View? = parent as? View
}
