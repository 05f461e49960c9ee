package util

import android.app.Activity

/** The screen name the SDK records engagement under: the class name of the activity in front, or "" with none. */
fun screenNameOf(activity: Activity?): String = activity?.javaClass?.simpleName ?: ""
