// Stand-in for React Native's host (react-android is not served): packages, ReactApplication,
// ReactNativeHost, ReactInstanceManager (builds the instance from the packages' native modules and view
// managers, follows the host activity's lifecycle, runs JS components in attached root views),
// ReactRootView and ReactActivity. No JS engine runs: JS module calls reach the instance's JSCallListeners.
package com.facebook.react

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.modules.appregistry.AppRegistry
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.facebook.react.uimanager.RootView
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewManager
import java.util.concurrent.CopyOnWriteArrayList

/** A set of native modules and view managers (each element of createViewManagers is a ViewManager). */
interface ReactPackage {
    fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule>

    fun createViewManagers(reactContext: ReactApplicationContext): List<*>
}

/** A package whose modules are made by name from its ReactModuleInfoProvider. */
abstract class BaseReactPackage : ReactPackage {
    abstract fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule?

    abstract fun getReactModuleInfoProvider(): ReactModuleInfoProvider

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        getReactModuleInfoProvider().getReactModuleInfos().keys.mapNotNull { getModule(it, reactContext) }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<*> = emptyList<ViewManager<*, *>>()
}

abstract class TurboReactPackage : BaseReactPackage()

interface ReactApplication {
    val reactNativeHost: ReactNativeHost
}

interface ReactInstanceEventListener {
    fun onReactContextInitialized(context: ReactContext)
}

abstract class ReactNativeHost protected constructor(private val application: Application) {
    private var instanceManager: ReactInstanceManager? = null

    val reactInstanceManager: ReactInstanceManager
        get() = instanceManager ?: createReactInstanceManager().also { instanceManager = it }

    fun hasInstance() = instanceManager != null

    fun clear() {
        instanceManager?.destroy()
        instanceManager = null
    }

    protected open fun createReactInstanceManager() =
        ReactInstanceManager(application, getPackages(), getJSMainModuleName(), getUseDeveloperSupport())

    protected fun getApplication() = application

    protected open fun getJSMainModuleName() = "index.android"

    abstract fun getUseDeveloperSupport(): Boolean

    protected abstract fun getPackages(): List<ReactPackage>
}

/** The modules every instance has: the UI manager (holding every package's view managers) and the device
 * event manager. */
private class CoreModulesPackage(private val viewManagers: List<ViewManager<*, *>>) : ReactPackage {
    /**
     * Only these two modules; React Native's core package also registers others, such as timing,
     * the exceptions manager and device info.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(UIManagerModule(reactContext, viewManagers), DeviceEventManagerModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<*> = emptyList<Any>()
}

class ReactInstanceManager(
    private val application: Application,
    packages: List<ReactPackage>,
    val jsMainModulePath: String?,
    val devSupportEnabled: Boolean
) {
    val packages: List<ReactPackage> = packages.toList()
    private val listeners = CopyOnWriteArrayList<ReactInstanceEventListener>()
    private val attachedRootViews = CopyOnWriteArrayList<ReactRootView>()
    private var activity: Activity? = null
    private var resumed = false

    var currentReactContext: ReactContext? = null
        private set

    fun hasStartedCreatingInitialContext() = currentReactContext != null

    fun addReactInstanceEventListener(listener: ReactInstanceEventListener) { listeners.add(listener) }

    fun removeReactInstanceEventListener(listener: ReactInstanceEventListener) { listeners.remove(listener) }

    /** Builds the instance now (React Native does it on a background thread). */
    @Synchronized
    fun createReactContextInBackground() {
        if (currentReactContext != null) return
        val context = ReactApplicationContext(application)
        val modules = ArrayList(CoreModulesPackage(createAllViewManagers(context)).createNativeModules(context))
        packages.forEach { modules.addAll(it.createNativeModules(context)) }
        val instance = CatalystInstance(modules)
        context.initializeWithInstance(instance)
        instance.initialize()
        currentReactContext = context
        activity?.takeIf { resumed }?.let { context.onHostResume(it) }
        attachedRootViews.forEach { it.runApplication(context) }
        listeners.forEach { it.onReactContextInitialized(context) }
    }

    fun createAllViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> =
        packages.flatMap { it.createViewManagers(context) }.map { it as ViewManager<*, *> }

    fun attachRootView(rootView: ReactRootView) {
        attachedRootViews.add(rootView)
        currentReactContext?.let { rootView.runApplication(it) }
    }

    fun detachRootView(rootView: ReactRootView) { attachedRootViews.remove(rootView) }

    fun onHostResume(activity: Activity?) {
        this.activity = activity
        resumed = true
        currentReactContext?.onHostResume(activity)
    }

    fun onHostPause() {
        resumed = false
        currentReactContext?.onHostPause()
    }

    /**
     * A different activity is silently ignored here; React Native asserts that the pausing
     * activity is the current one.
     */
    fun onHostPause(activity: Activity?) { if (activity === this.activity) onHostPause() }

    fun onHostDestroy(activity: Activity?) {
        if (activity !== this.activity) return
        currentReactContext?.onHostDestroy()
        this.activity = null
    }

    /** JavaScript gets "hardwareBackPress"; it calls DeviceEventManager.invokeDefaultBackPressHandler if it
     * doesn't handle it. */
    fun onBackPressed() {
        val context = currentReactContext
        if (context == null) activity?.finish()
        else context.getNativeModule(DeviceEventManagerModule::class.java)?.emitHardwareBackPressed()
    }

    fun destroy() {
        currentReactContext?.let {
            it.onHostDestroy()
            it.destroy()
        }
        currentReactContext = null
    }
}

/** The view a JS component (by its registered name) renders into. Starting it registers it with the UI
 * manager and asks JavaScript's AppRegistry to run the component with the initial properties. */
open class ReactRootView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RootView {
    var reactInstanceManager: ReactInstanceManager? = null
        private set
    var jsModuleName: String? = null
        private set
    var rootViewTag = 0
        private set
    var isChildGestureActive = false
        private set

    private var appProperties: Bundle? = null

    fun getAppProperties(): Bundle? = appProperties

    /** New props for the running component: it runs again with them. */
    fun setAppProperties(value: Bundle?) {
        appProperties = value
        reactInstanceManager?.currentReactContext?.let { runApplication(it) }
    }

    @JvmOverloads
    fun startReactApplication(manager: ReactInstanceManager, moduleName: String?, initialProperties: Bundle? = null) {
        this.appProperties = initialProperties
        reactInstanceManager = manager
        jsModuleName = moduleName
        if (!manager.hasStartedCreatingInitialContext()) manager.createReactContextInBackground()
        manager.attachRootView(this)
    }

    internal fun runApplication(context: ReactContext) {
        if (rootViewTag == 0) rootViewTag = context.getNativeModule(UIManagerModule::class.java)!!.addRootView(this)
        val params = Arguments.createMap()
        params.putDouble("rootTag", rootViewTag.toDouble())
        params.putMap("initialProps", appProperties?.let { Arguments.fromBundle(it) })
        context.getJSModule(AppRegistry::class.java).runApplication(jsModuleName, params)
    }

    fun unmountReactApplication() {
        val manager = reactInstanceManager ?: return
        val context = manager.currentReactContext
        if (context != null && rootViewTag != 0) {
            context.getJSModule(AppRegistry::class.java).unmountApplicationComponentAtRootTag(rootViewTag)
            context.getNativeModule(UIManagerModule::class.java)?.removeRootView(rootViewTag)
        }
        manager.detachRootView(this)
        reactInstanceManager = null
        rootViewTag = 0
    }

    /**
     * Only sets the flag; React Native also dispatches a touch cancel event to JavaScript for the
     * gesture the child took over.
     */
    override fun onChildStartedNativeGesture(childView: View?, ev: MotionEvent) { isChildGestureActive = true }

    override fun onChildEndedNativeGesture(childView: View, ev: MotionEvent) { isChildGestureActive = false }
}

/** An activity showing its main JS component in a ReactRootView and passing its lifecycle and back presses
 * to the React instance. */
abstract class ReactActivity : Activity() {
    private var rootView: ReactRootView? = null

    protected open fun getMainComponentName(): String? = null

    protected open fun getLaunchOptions(): Bundle? = null

    protected val reactInstanceManager: ReactInstanceManager
        get() = (application as ReactApplication).reactNativeHost.reactInstanceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getMainComponentName()?.let { name ->
            rootView = ReactRootView(this).also {
                it.startReactApplication(reactInstanceManager, name, getLaunchOptions())
                setContentView(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        reactInstanceManager.onHostResume(this)
    }

    override fun onPause() {
        super.onPause()
        reactInstanceManager.onHostPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        rootView?.unmountReactApplication()
        reactInstanceManager.onHostDestroy(this)
    }

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() = reactInstanceManager.onBackPressed()
}
