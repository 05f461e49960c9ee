/*
 * Gives React Native view managers a helper that finds a native view by its React tag and runs an
 * action on it. The lookup and the action are queued together as a UI block, so both run later on
 * the UI thread, not during the call itself.
 */
package com.callerix.dm.rn.android.modules.common

import android.view.View
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.IllegalViewOperationException
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.UIManagerModule
import logging.AppLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class BaseNFLViewManager<T : View>(
    private val reactContext: ReactApplicationContext,
    private val mainThreadScheduler: Scheduler = AndroidSchedulers.mainThread(),
    private val backgroundThreadScheduler: Scheduler = Schedulers.io()
) : SimpleViewManager<T>() {

    fun performViewBlock(reactTag: Int, action: (view: View) -> Unit) {

        // If the UI manager module isn't available, nothing is queued and the action never runs.
        reactContext.getNativeModule(UIManagerModule::class.java)
            ?.addUIBlock { nativeViewHierarchyManager ->

                val view = try {
                    nativeViewHierarchyManager.resolveView(reactTag)
                } catch (e: IllegalViewOperationException) {
                    // An unknown tag is logged and then swallowed, and the action is skipped with
                    // no signal to the caller.
                    AppLogger.logger.warn("Can't resolve RN view by tag $reactTag")
                    null
                }

                view?.let {
                    action(view)
                }
            }
    }

}
