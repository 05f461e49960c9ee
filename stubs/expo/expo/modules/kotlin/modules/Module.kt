// Stand-in for Expo's module definitions (expo-modules-core is not served): Module, the ModuleDefinition DSL
// (Name, Events, Function, AsyncFunction, View with Prop and Events) and the functions it makes, which take
// JavaScript's arguments, convert them to the lambda's parameter types and settle the call's promise (a
// function whose last parameter is a Promise settles it itself).
@file:Suppress("FunctionName", "UNCHECKED_CAST")

package expo.modules.kotlin.modules

import android.os.Bundle
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.exception.FunctionCallException
import expo.modules.kotlin.types.AnyType
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

abstract class Module {
    lateinit var appContext: AppContext
        internal set

    abstract fun definition(): ModuleDefinitionData

    val definitionData: ModuleDefinitionData by lazy { definition() }

    /** Sends an event to JavaScript's listeners of the module. */
    fun sendEvent(name: String, body: Map<String, Any?>? = null) {
        appContext.reactApplicationContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit(name, body?.let { Arguments.toJsValue(it) })
    }

    fun sendEvent(name: String, body: Bundle?) {
        appContext.reactApplicationContext?.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit(name, body?.let { Arguments.fromBundle(it) })
    }
}

class ModuleDefinitionData(
    val name: String,
    val functions: Map<String, ExpoFunction>,
    val eventNames: List<String>,
    val views: List<ViewDefinition<*>>
)

typealias ModuleDefinition = ModuleDefinitionData

inline fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder(this).also(block).build()

/** A module function: converts JavaScript's arguments to its parameter types and calls it. */
class ExpoFunction(
    val name: String,
    val argTypes: List<KType>,
    val isAsync: Boolean,
    private val body: (Array<Any?>) -> Any?
) {
    private val takesPromise = argTypes.lastOrNull()?.classifier == Promise::class
    private val jsArgTypes = if (takesPromise) argTypes.dropLast(1) else argTypes

    /** Calls the function; its result, or its error, settles the promise. */
    fun call(module: String, args: List<Any?>, promise: Promise) {
        // isAsync is never read, so Function and AsyncFunction run alike and both answer only
        // through the promise, unlike Expo, where a Function returns its value to JavaScript
        // synchronously.
        try {
            // The argument count must match exactly in this stub, while Expo also accepts fewer
            // arguments when the omitted trailing parameters are optional.
            if (args.size != jsArgTypes.size) throw Exceptions.InvalidArgsNumber(args.size, jsArgTypes.size)
            val converted = ArrayList<Any?>()
            args.forEachIndexed { i, arg -> converted.add(convert(arg, jsArgTypes[i])) }
            if (takesPromise) {
                converted.add(promise)
                body(converted.toTypedArray())
            } else {
                promise.resolve(body(converted.toTypedArray()).takeUnless { it == Unit })
            }
        } catch (e: CodedException) {
            promise.reject(e)
        } catch (e: Throwable) {
            promise.reject(FunctionCallException(name, module, e))
        }
    }

    companion object {
        /** A JavaScript value as the given Kotlin type. */
        fun convert(value: Any?, type: KType): Any? {
            if (value == null) {
                if (!type.isMarkedNullable) throw Exceptions.IncompatibleArgType("null", type.toString())
                return null
            }
            val number = value as? Number
            // Records are not built from JavaScript objects here. A Record parameter given an
            // object falls to the isInstance branch and fails with IncompatibleArgType, unlike
            // Expo, which fills the Record's @Field properties from the object.
            return when (type.classifier as? KClass<*>) {
                Int::class -> number?.toInt()
                Long::class -> number?.toLong()
                Double::class -> number?.toDouble()
                Float::class -> number?.toFloat()
                String::class -> value as? String
                Boolean::class -> value as? Boolean
                ReadableMap::class -> value as? ReadableMap
                ReadableArray::class -> value as? ReadableArray
                Map::class -> (value as? ReadableMap)?.toHashMap()
                List::class -> (value as? ReadableArray)?.toArrayList()
                Any::class -> value
                else -> value.takeIf { (type.classifier as? KClass<*>)?.isInstance(it) == true }
            } ?: throw Exceptions.IncompatibleArgType(value.javaClass.simpleName, type.toString())
        }
    }
}

/** An async function that settles its promise itself. */
fun AsyncFunctionWithPromiseComponent(name: String, desiredArgsTypes: Array<AnyType>, body: (Array<out Any?>, Promise) -> Unit) =
    ExpoFunction(name, desiredArgsTypes.map { it.kType } + typeOf<Promise>(), true) { args -> body(args.copyOfRange(0, args.size - 1), args.last() as Promise) }

class ViewDefinition<T : android.view.View>(
    val viewClass: KClass<T>,
    val props: Map<String, Pair<KType, (T, Any?) -> Unit>>,
    val eventNames: List<String>
)

class ViewDefinitionBuilder<T : android.view.View>(val viewClass: KClass<T>) {
    val props = LinkedHashMap<String, Pair<KType, (T, Any?) -> Unit>>()
    private val eventNames = ArrayList<String>()

    inline fun <reified PropType> Prop(name: String, noinline body: (view: T, prop: PropType) -> Unit) {
        props[name] = typeOf<PropType>() to { view, value -> body(view, value as PropType) }
    }

    /**
     * The names are kept in the ViewDefinition, but ExpoViewManager neither exports nor dispatches
     * them, unlike Expo, where a view can send these events to JavaScript.
     */
    fun Events(vararg events: String) { eventNames.addAll(events) }

    fun build() = ViewDefinition(viewClass, props, eventNames)
}

open class ModuleDefinitionBuilder(val module: Module? = null) {
    private var name: String? = null
    private val eventNames = ArrayList<String>()
    private val views = ArrayList<ViewDefinition<*>>()
    val functions = LinkedHashMap<String, ExpoFunction>()
    val asyncFunctions: MutableMap<String, ExpoFunction> get() = functions

    fun Name(name: String) { this.name = name }

    fun Events(vararg events: String) { eventNames.addAll(events) }

    fun <T : android.view.View> View(viewClass: KClass<T>, body: ViewDefinitionBuilder<T>.() -> Unit) {
        views.add(ViewDefinitionBuilder(viewClass).also(body).build())
    }

    @JvmName("FunctionWithoutArgs")
    inline fun Function(name: String, crossinline body: () -> Any?): ExpoFunction =
        ExpoFunction(name, listOf(), false) { body() }.also { functions[name] = it }

    inline fun <reified R, reified P0> Function(name: String, crossinline body: (P0) -> R): ExpoFunction =
        ExpoFunction(name, listOf(typeOf<P0>()), false) { body(it[0] as P0) }.also { functions[name] = it }

    inline fun <reified R, reified P0, reified P1> Function(name: String, crossinline body: (P0, P1) -> R): ExpoFunction =
        ExpoFunction(name, listOf(typeOf<P0>(), typeOf<P1>()), false) { body(it[0] as P0, it[1] as P1) }.also { functions[name] = it }

    inline fun <reified R, reified P0, reified P1, reified P2> Function(name: String, crossinline body: (P0, P1, P2) -> R): ExpoFunction =
        ExpoFunction(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>()), false) { body(it[0] as P0, it[1] as P1, it[2] as P2) }.also { functions[name] = it }

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3> Function(name: String, crossinline body: (P0, P1, P2, P3) -> R): ExpoFunction =
        ExpoFunction(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>()), false) { body(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3) }.also { functions[name] = it }

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3, reified P4> Function(name: String, crossinline body: (P0, P1, P2, P3, P4) -> R): ExpoFunction =
        ExpoFunction(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>(), typeOf<P4>()), false) { body(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3, it[4] as P4) }.also { functions[name] = it }

    @JvmName("AsyncFunctionWithoutArgs")
    inline fun AsyncFunction(name: String, crossinline body: () -> Any?): ExpoFunction =
        ExpoFunction(name, listOf(), true) { body() }.also { functions[name] = it }

    inline fun <reified R, reified P0> AsyncFunction(name: String, crossinline body: (P0) -> R): ExpoFunction =
        ExpoFunction(name, listOf(typeOf<P0>()), true) { body(it[0] as P0) }.also { functions[name] = it }

    inline fun <reified R, reified P0, reified P1> AsyncFunction(name: String, crossinline body: (P0, P1) -> R): ExpoFunction =
        ExpoFunction(name, listOf(typeOf<P0>(), typeOf<P1>()), true) { body(it[0] as P0, it[1] as P1) }.also { functions[name] = it }

    inline fun <reified R, reified P0, reified P1, reified P2> AsyncFunction(name: String, crossinline body: (P0, P1, P2) -> R): ExpoFunction =
        ExpoFunction(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>()), true) { body(it[0] as P0, it[1] as P1, it[2] as P2) }.also { functions[name] = it }

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3> AsyncFunction(name: String, crossinline body: (P0, P1, P2, P3) -> R): ExpoFunction =
        ExpoFunction(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>()), true) { body(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3) }.also { functions[name] = it }

    inline fun <reified R, reified P0, reified P1, reified P2, reified P3, reified P4> AsyncFunction(name: String, crossinline body: (P0, P1, P2, P3, P4) -> R): ExpoFunction =
        ExpoFunction(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>(), typeOf<P4>()), true) { body(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3, it[4] as P4) }.also { functions[name] = it }

    fun build() = ModuleDefinitionData(name ?: module?.javaClass?.simpleName ?: "", functions, eventNames, views)
}
