package ui

import android.app.Activity
import android.view.ViewGroup

/**
 * The activity's root view: the content frame its layout goes into.
 */
object RootViews {
    @JvmStatic
    fun getRootView(activity: Activity): ViewGroup = activity.findViewById<ViewGroup>(android.R.id.content)!!
}
