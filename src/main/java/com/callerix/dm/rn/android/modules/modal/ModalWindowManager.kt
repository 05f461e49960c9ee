package com.callerix.dm.rn.android.modules.modal

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UiThreadUtil

/**
 * Shows one React component at a time in a modal window (ModalWindowFragment) over the current
 * activity's content; the window is on the back stack, so back or a swipe closes it.
 */
class ModalWindowManager(private val reactContext: ReactApplicationContext) {
    private val activity: FragmentActivity?
        get() = reactContext.currentActivity as? FragmentActivity

    fun show(moduleName: String, moduleProperties: Bundle?) = UiThreadUtil.runOnUiThread {
        val manager = activity?.supportFragmentManager ?: return@runOnUiThread
        if (manager.findFragmentByTag(TAG) != null) manager.popBackStackImmediate()
        manager.beginTransaction()
            .add(android.R.id.content, ModalWindowFragment.newInstance(moduleName, moduleProperties), TAG)
            .addToBackStack(TAG)
            .commit()
    }

    fun hide() = UiThreadUtil.runOnUiThread {
        val manager = activity?.supportFragmentManager ?: return@runOnUiThread
        if (manager.findFragmentByTag(TAG) != null) manager.popBackStack()
    }

    fun isPresented(): Boolean = activity?.supportFragmentManager?.findFragmentByTag(TAG) != null

    private companion object {
        const val TAG = "ModalWindowFragment"
    }
}
