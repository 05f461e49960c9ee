// Stand-in for React Native's com.facebook.react.views.view.ReactViewGroup: the native <View>; React lays
// out its children itself, so onLayout leaves them where they are.
package com.facebook.react.views.view

import android.content.Context
import android.view.ViewGroup

open class ReactViewGroup(context: Context) : ViewGroup(context) {
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {}
}
