// Stand-in for Expo's expo.modules.ExpoModulesPackage (expo-modules-core is not served): hosts Expo modules in
// the React Native stand-in. Its native module "NativeUnimoduleProxy" lets JavaScript call a module's
// functions (callMethod) and read their names (constants); each module view gets a view manager
// "ViewManagerAdapter_<module name>" that makes the view and sets its props.
package expo.modules

import android.view.ViewGroup
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.PromiseAdapter
import expo.modules.kotlin.modules.ExpoFunction
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ViewDefinition
import java.util.WeakHashMap

class ExpoModulesPackage(private val modules: List<Class<out Module>>) : ReactPackage {
    private val appContexts = WeakHashMap<ReactApplicationContext, AppContext>()

    private fun appContext(reactContext: ReactApplicationContext) = appContexts.getOrPut(reactContext) {
        AppContext(reactContext).also { ctx -> modules.forEach { ctx.registry.register(it.getDeclaredConstructor().newInstance()) } }
    }

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(NativeModulesProxy(reactContext, appContext(reactContext)))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<*> {
        val appContext = appContext(reactContext)
        return appContext.registry.flatMap { module ->
            module.definitionData.views.map { ExpoViewManager(module.definitionData.name, it, appContext) }
        }
    }
}

class NativeModulesProxy(reactContext: ReactApplicationContext, private val appContext: AppContext) :
    ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "NativeUnimoduleProxy"

    override fun getConstants(): Map<String, Any> = mapOf(
        "exportedMethods" to appContext.registry.associate { m -> m.definitionData.name to m.definitionData.functions.keys.toList() },
        "exportedEvents" to appContext.registry.associate { m -> m.definitionData.name to m.definitionData.eventNames }
    )

    /**
     * Every Function and AsyncFunction is reached only through this promise-returning call, unlike
     * Expo, where a Function gives its value back to JavaScript synchronously.
     */
    @ReactMethod
    fun callMethod(moduleName: String, methodName: String, arguments: ReadableArray, promise: com.facebook.react.bridge.Promise) {
        val adapter = PromiseAdapter(promise)
        val function = appContext.registry.getModule(moduleName)?.definitionData?.functions?.get(methodName)
        if (function == null) {
            promise.reject("ERR_METHOD_NOT_FOUND", "Method $methodName of module $moduleName not found")
            return
        }
        function.call(moduleName, arguments.toArrayList().indices.map { arguments.getDynamicValue(it) }, adapter)
    }

    private fun ReadableArray.getDynamicValue(i: Int): Any? = when (getType(i)) {
        com.facebook.react.bridge.ReadableType.Null -> null
        com.facebook.react.bridge.ReadableType.Boolean -> getBoolean(i)
        com.facebook.react.bridge.ReadableType.Number -> getDouble(i)
        com.facebook.react.bridge.ReadableType.String -> getString(i)
        com.facebook.react.bridge.ReadableType.Map -> getMap(i)
        com.facebook.react.bridge.ReadableType.Array -> getArray(i)
    }
}

@Suppress("UNCHECKED_CAST")
class ExpoViewManager(
    private val moduleName: String,
    private val definition: ViewDefinition<*>,
    private val appContext: AppContext
) : ViewGroupManager<ViewGroup>() {
    override fun getName() = "ViewManagerAdapter_$moduleName"

    override fun createViewInstance(reactContext: ThemedReactContext): ViewGroup =
        definition.viewClass.java.getConstructor(android.content.Context::class.java, AppContext::class.java)
            .newInstance(reactContext, appContext) as ViewGroup

    override fun updateProperties(view: ViewGroup, props: ReadableMap) {
        val keys = props.keySetIterator()
        while (keys.hasNextKey()) {
            val key = keys.nextKey()
            val (type, setter) = definition.props[key] ?: continue
            val value = if (props.isNull(key)) null else props.getDynamic(key).let {
                when (it.type) {
                    com.facebook.react.bridge.ReadableType.Map -> it.asMap()
                    com.facebook.react.bridge.ReadableType.Array -> it.asArray()
                    com.facebook.react.bridge.ReadableType.Number -> it.asDouble()
                    com.facebook.react.bridge.ReadableType.Boolean -> it.asBoolean()
                    else -> it.asString()
                }
            }
            (setter as (ViewGroup, Any?) -> Unit)(view, ExpoFunction.convert(value, type))
        }
        super.updateProperties(view, props)
    }
}
