// Stand-in for React Native's bridge (react-android is not served): native modules, @ReactMethod, promises
// and callbacks, the React context (current activity, host lifecycle, native and JS modules) and the
// CatalystInstance between native modules and JavaScript. No JS engine runs: calls to JS modules reach the
// instance's JSCallListeners (the JS side of an example or a test), and the JS side calls native modules
// through CatalystInstance.callNativeMethod, which converts arguments as the bridge does.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.view.View
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

fun interface Callback {
    fun invoke(vararg args: Any?)
}

interface Promise {
    fun resolve(value: Any?)
    fun reject(code: String, message: String?)
    fun reject(code: String, throwable: Throwable?)
    fun reject(code: String, message: String?, throwable: Throwable?)
    fun reject(throwable: Throwable)
    fun reject(throwable: Throwable, userInfo: WritableMap)
    fun reject(code: String, userInfo: WritableMap)
    fun reject(code: String, throwable: Throwable?, userInfo: WritableMap?)
    fun reject(code: String, message: String?, userInfo: WritableMap)
    fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?)
}

/** Settles once: resolve calls the resolve callback with the value; reject calls the reject callback with a
 * map of code, message and userInfo. */
class PromiseImpl(private var resolve: Callback?, private var reject: Callback?) : Promise {
    override fun resolve(value: Any?) {
        resolve?.invoke(value)
        resolve = null
        reject = null
    }

    override fun reject(code: String, message: String?) = reject(code, message, null, null)
    override fun reject(code: String, throwable: Throwable?) = reject(code, null, throwable, null)
    override fun reject(code: String, message: String?, throwable: Throwable?) = reject(code, message, throwable, null)
    override fun reject(throwable: Throwable) = reject(null, null, throwable, null)
    override fun reject(throwable: Throwable, userInfo: WritableMap) = reject(null, null, throwable, userInfo)
    override fun reject(code: String, userInfo: WritableMap) = reject(code, null, null, userInfo)
    override fun reject(code: String, throwable: Throwable?, userInfo: WritableMap?) = reject(code, null, throwable, userInfo)
    override fun reject(code: String, message: String?, userInfo: WritableMap) = reject(code, message, null, userInfo)

    /**
     * The error map holds only code, message and userInfo; React Native's PromiseImpl also adds
     * the throwable's stack frames under nativeStackAndroid.
     */
    override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) {
        val callback = reject
        resolve = null
        reject = null
        if (callback == null) return
        val error = WritableNativeMap()
        error.putString("code", code ?: "EUNSPECIFIED")
        error.putString("message", message ?: throwable?.message ?: "Error not specified.")
        error.putMap("userInfo", userInfo)
        callback.invoke(error)
    }
}

interface NativeModule {
    fun getName(): String
    fun initialize() {}
    fun invalidate() {}
    fun canOverrideExistingModule(): Boolean = false
}

interface JavaScriptModule

interface LifecycleEventListener {
    fun onHostResume()
    fun onHostPause()
    fun onHostDestroy()
}

interface ActivityEventListener {
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: android.content.Intent?)
    fun onNewIntent(intent: android.content.Intent)
}

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod(val isBlockingSynchronousMethod: Boolean = false)

abstract class BaseJavaModule @JvmOverloads constructor(
    private val reactContext: ReactApplicationContext? = null
) : NativeModule {
    open fun getConstants(): Map<String, Any>? = null

    protected val reactApplicationContext: ReactApplicationContext
        get() = reactContext ?: throw IllegalStateException("Module has no ReactApplicationContext")
}

abstract class ReactContextBaseJavaModule @JvmOverloads constructor(
    reactContext: ReactApplicationContext? = null
) : BaseJavaModule(reactContext) {
    protected val currentActivity: Activity? get() = reactApplicationContext.currentActivity

    /**
     * Gives null without logging when the instance is inactive; React Native also logs a soft
     * exception in that case.
     */
    protected val reactApplicationContextIfActiveOrWarn: ReactApplicationContext?
        get() = reactApplicationContext.takeIf { it.hasActiveReactInstance() }
}

object UiThreadUtil {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic fun isOnUiThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()

    @JvmStatic fun assertOnUiThread() = check(isOnUiThread()) { "Expected to run on UI thread!" }

    @JvmStatic fun assertNotOnUiThread() = check(!isOnUiThread()) { "Expected not to run on UI thread!" }

    @JvmStatic fun runOnUiThread(runnable: Runnable): Boolean = handler.post(runnable)

    @JvmStatic fun runOnUiThread(runnable: Runnable, delayInMs: Long): Boolean = handler.postDelayed(runnable, delayInMs)

    @JvmStatic fun removeOnUiThread(runnable: Runnable) = handler.removeCallbacks(runnable)
}

interface UIManager {
    fun resolveView(reactTag: Int): View?
    fun dispatchCommand(reactTag: Int, commandId: String, commandArgs: ReadableArray?)
}

open class ReactContext(base: Context) : ContextWrapper(base) {
    private val lifecycleEventListeners = CopyOnWriteArraySet<LifecycleEventListener>()
    private var activityRef: WeakReference<Activity>? = null
    private var resumed = false

    var catalystInstance: CatalystInstance? = null
        private set

    fun initializeWithInstance(instance: CatalystInstance?) { catalystInstance = instance }

    fun hasActiveReactInstance() = catalystInstance?.isDestroyed == false

    fun hasActiveCatalystInstance() = hasActiveReactInstance()

    fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T =
        (catalystInstance ?: throw IllegalStateException("Tried to access a JS module before the React instance was fully set up."))
            .getJSModule(jsInterface)

    fun <T : NativeModule> hasNativeModule(type: Class<T>) = getNativeModule(type) != null

    fun <T : NativeModule> getNativeModule(type: Class<T>): T? = catalystInstance?.getNativeModule(type)

    fun getNativeModule(moduleName: String): NativeModule? = catalystInstance?.getNativeModule(moduleName)

    val nativeModules: Collection<NativeModule> get() = catalystInstance?.nativeModules ?: emptyList()

    open val currentActivity: Activity? get() = activityRef?.get()

    open fun hasCurrentActivity() = currentActivity != null

    fun addLifecycleEventListener(listener: LifecycleEventListener) {
        lifecycleEventListeners.add(listener)
        if (resumed) listener.onHostResume()
    }

    fun removeLifecycleEventListener(listener: LifecycleEventListener) { lifecycleEventListeners.remove(listener) }

    fun onHostResume(activity: Activity?) {
        activityRef = activity?.let { WeakReference(it) }
        resumed = true
        lifecycleEventListeners.forEach { it.onHostResume() }
    }

    fun onHostPause() {
        resumed = false
        lifecycleEventListeners.forEach { it.onHostPause() }
    }

    fun onHostDestroy() {
        lifecycleEventListeners.forEach { it.onHostDestroy() }
        activityRef = null
    }

    override fun destroy() {
        catalystInstance?.destroy()
        super.destroy()
    }

    fun isOnUiQueueThread() = UiThreadUtil.isOnUiThread()

    fun assertOnUiQueueThread() = UiThreadUtil.assertOnUiThread()

    fun runOnUiQueueThread(runnable: Runnable) {
        if (UiThreadUtil.isOnUiThread()) runnable.run() else UiThreadUtil.runOnUiThread(runnable)
    }

    /** The stand-in has one thread for native modules and JS: the caller's. */
    fun runOnNativeModulesQueueThread(runnable: Runnable) = runnable.run()

    /**
     * Runs the runnable at once on the calling thread; React Native posts it to the JS queue
     * thread.
     */
    fun runOnJSQueueThread(runnable: Runnable) = runnable.run()

    /**
     * Always throws, wrapping e in a RuntimeException; React Native hands e to its exception
     * handler when the instance is alive and a handler is set, and throws only otherwise.
     */
    fun handleException(e: Exception): Nothing = throw RuntimeException(e)
}

open class ReactApplicationContext(context: Context) : ReactContext(context.applicationContext ?: context)

/** The JavaScript side: it receives each call made on a JS module. */
fun interface JSCallListener {
    fun onJSCall(module: String, method: String, args: Array<Any?>)
}

class NativeArgumentsParseException(msg: String) : RuntimeException(msg)

/** Holds an instance's native modules, hands out JS modules (their calls reach the JSCallListeners) and lets
 * JavaScript call native modules' @ReactMethods. */
class CatalystInstance(modules: Collection<NativeModule>) {
    private val modulesByName = LinkedHashMap<String, NativeModule>()
    private val jsModules = HashMap<Class<*>, JavaScriptModule>()
    private val jsListeners = CopyOnWriteArrayList<JSCallListener>()

    var isDestroyed = false
        private set

    init {
        for (module in modules) {
            val existing = modulesByName[module.getName()]
            check(existing == null || module.canOverrideExistingModule()) {
                "Native module ${module.getName()} tried to override ${existing!!.javaClass.name}. Check the getPackages() method in MainApplication.java"
            }
            modulesByName[module.getName()] = module
        }
    }

    fun initialize() = modulesByName.values.forEach { it.initialize() }

    fun destroy() {
        if (isDestroyed) return
        isDestroyed = true
        modulesByName.values.forEach { it.invalidate() }
    }

    val nativeModules: Collection<NativeModule> get() = modulesByName.values.toList()

    fun getNativeModule(moduleName: String): NativeModule? = modulesByName[moduleName]

    fun <T : NativeModule> getNativeModule(type: Class<T>): T? = modulesByName.values.firstOrNull { type.isInstance(it) }?.let(type::cast)

    @Synchronized
    fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T {
        val module = jsModules.getOrPut(jsInterface) {
            Proxy.newProxyInstance(jsInterface.classLoader, arrayOf(jsInterface)) { proxy, method, args ->
                if (method.declaringClass == Any::class.java) {
                    when (method.name) {
                        "hashCode" -> System.identityHashCode(proxy)
                        "equals" -> proxy === args?.get(0)
                        else -> "JS module ${jsInterface.simpleName}"
                    }
                } else {
                    // The call reaches the listeners at once on the calling thread; React Native
                    // queues it for the JS thread, so there the Java caller returns before
                    // JavaScript runs it.
                    callFunction(jsInterface.simpleName, method.name, args ?: arrayOf())
                    null
                }
            } as JavaScriptModule
        }
        return jsInterface.cast(module)
    }

    /** A call of a JS module's method: every JSCallListener receives it. */
    fun callFunction(module: String, method: String, args: Array<Any?>) {
        if (!isDestroyed) jsListeners.forEach { it.onJSCall(module, method, args) }
    }

    fun addJSCallListener(listener: JSCallListener) { jsListeners.add(listener) }

    fun removeJSCallListener(listener: JSCallListener) { jsListeners.remove(listener) }

    /** What JavaScript does to call a native module's @ReactMethod; returns what the method returns. */
    fun callNativeMethod(moduleName: String, methodName: String, vararg args: Any?): Any? {
        val module = modulesByName[moduleName] ?: throw IllegalArgumentException("No native module named $moduleName")
        return JavaMethodWrapper.invoke(module, methodName, arrayOf(*args))
    }
}

/** Finds a module's @ReactMethod by name and argument count and converts the JS arguments to its parameter
 * types (numbers, strings, maps, arrays, callbacks, promises), as the bridge does. */
object JavaMethodWrapper {
    @JvmStatic
    fun invoke(module: NativeModule, methodName: String, args: Array<Any?>): Any? {
        val method = module.javaClass.methods.firstOrNull {
            // Because matching is by exact argument count, a Promise parameter takes one argument,
            // a Promise object, and a Callback parameter takes a Callback object; the bridge fills
            // a Promise from two JS callbacks, resolve and reject, and builds a Callback from a JS
            // callback id.
            it.name == methodName && it.isAnnotationPresent(ReactMethod::class.java) && it.parameterTypes.size == args.size
        } ?: throw NativeArgumentsParseException("${module.getName()}.$methodName with ${args.size} arguments is not a @ReactMethod")
        val converted = Array(args.size) { convert(args[it], method.parameterTypes[it], "${module.getName()}.$methodName") }
        try {
            // The method's return value comes back whatever its isBlockingSynchronousMethod flag
            // says; the bridge passes results back to JavaScript only for synchronous methods.
            return method.invoke(module, *converted)
        } catch (e: InvocationTargetException) {
            throw e.cause ?: e
        }
    }

    private fun convert(arg: Any?, type: Class<*>, where: String): Any? {
        if (arg == null) {
            if (type.isPrimitive) throw NativeArgumentsParseException("$where: null given for a $type")
            return null
        }
        return when {
            type == Int::class.javaPrimitiveType || type == Int::class.javaObjectType -> (arg as Number).toInt()
            type == Double::class.javaPrimitiveType || type == Double::class.javaObjectType -> (arg as Number).toDouble()
            type == Float::class.javaPrimitiveType || type == Float::class.javaObjectType -> (arg as Number).toFloat()
            type == Long::class.javaPrimitiveType || type == Long::class.javaObjectType -> (arg as Number).toLong()
            type == Boolean::class.javaPrimitiveType || type == Boolean::class.javaObjectType -> arg as Boolean
            type == ReadableMap::class.java && arg is Map<*, *> -> Arguments.toJsValue(arg)
            type == ReadableArray::class.java && arg is List<*> -> Arguments.toJsValue(arg)
            type == Dynamic::class.java -> DynamicFromObject(arg)
            type.isInstance(arg) -> arg
            else -> throw NativeArgumentsParseException("$where: ${arg.javaClass.simpleName} given for a ${type.simpleName}")
        }
    }
}
