/*
 * Reads a view's owner tag; null when unset or not a ViewTreeOwner.
 */
package app.viewtree

import android.view.View

internal data object TagOwnerFinder : (View) -> ViewTreeOwner? {
  override fun invoke(view: View) = view.findOwnerTag()

  private fun View.findOwnerTag(): ViewTreeOwner? = getTag(ViewTreeTags.ownerKey) as? ViewTreeOwner
}
