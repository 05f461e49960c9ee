// Stand-in for Expo's module API (expo-modules-core is not served): AppContext, Promise, CodedException,
// Module with its ModuleDefinition DSL (Name, Events, Function, AsyncFunction, View with Prop), ExpoView,
// and ExpoModulesPackage, which hosts the modules in the React Native stand-in: one native module,
// "NativeUnimoduleProxy", through which JavaScript calls a module's functions (callMethod), and one view
// manager per module view ("ViewManagerAdapter_<module name>"). Module events reach JavaScript through
// the device event emitter.
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import java.lang.ref.WeakReference

class AppContext(reactContext: ReactApplicationContext?) {
    private val reactContextHolder = WeakReference(reactContext)
    val registry = ModuleRegistry(this)

    /** The React context, or null once it is gone. */
    val reactContext: Context? get() = reactContextHolder.get()

    val reactApplicationContext: ReactApplicationContext? get() = reactContextHolder.get()

    val currentActivity: Activity? get() = reactContextHolder.get()?.currentActivity

    val throwingActivity: Activity get() = currentActivity ?: throw Exceptions.MissingActivity()
}

class ModuleRegistry(private val appContext: AppContext) : Iterable<Module> {
    private val modules = LinkedHashMap<String, Module>()

    fun register(module: Module) {
        module.appContext = appContext
        modules[module.definitionData.name] = module
    }

    fun getModule(name: String): Module? = modules[name]

    override fun iterator(): Iterator<Module> = modules.values.iterator()
}

interface Promise {
    fun resolve(value: Any?)

    fun resolve() = resolve(null)

    fun reject(code: String, message: String?, cause: Throwable?)

    fun reject(exception: CodedException) = reject(exception.code, exception.localizedMessage, exception.cause)
}

/** An Expo Promise that settles a React Native promise. */
class PromiseAdapter(private val promise: com.facebook.react.bridge.Promise) : Promise {
    override fun resolve(value: Any?) = promise.resolve(toJs(value))

    override fun reject(code: String, message: String?, cause: Throwable?) = promise.reject(code, message, cause)

    private fun toJs(value: Any?): Any? = when (value) {
        null, is String, is Boolean, is Number, is WritableMap -> value
        else -> com.facebook.react.bridge.Arguments.toJsValue(value)
    }
}
