/*
 * Looks up the activity's content frame under its window decor view; throws if it is missing.
 */
package app.extensions

import android.app.Activity
import android.view.ViewGroup

internal fun Activity.getContentView(): ViewGroup =
    window.decorView.findViewById<ViewGroup>(android.R.id.content)!!
