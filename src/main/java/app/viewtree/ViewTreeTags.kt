package app.viewtree

import com.callerix.fantasy.core.android.R

/** The view tag key under which a view tree's owner is kept. */
internal object ViewTreeTags {
  val ownerKey = R.id.view_tree_owner
}
