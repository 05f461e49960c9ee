/*
 * Stores an owner on a view and finds the nearest one up the hierarchy.
 */
package app.viewtree

import android.view.View

/**
 * Starts at this view itself, so its own tag wins over any ancestor's.
 */
fun View.findViewTreeOwner(): ViewTreeOwner? =
  generateSequence(this, ParentViewFinder)
    .mapNotNull(TagOwnerFinder)
    .firstOrNull()

fun View.setViewTreeOwner(owner: ViewTreeOwner?) {
  setTag(ViewTreeTags.ownerKey, owner)
}
