// Stand-in for React Native's UI manager (react-android is not served): view managers (which make the native
// views of a JS component, set their @ReactProp props and take their commands), the themed context views are
// made in, the UIManagerModule through which JavaScript makes, updates, nests, commands and drops views by
// tag, UI blocks, root views and PixelUtil.
package com.facebook.react.uimanager

import android.content.Context
import android.content.res.Resources
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.facebook.react.bridge.BaseJavaModule
import com.facebook.react.bridge.Dynamic
import com.facebook.react.bridge.DynamicFromObject
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.UIManager
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.EventDispatcher
import com.facebook.react.uimanager.events.RCTEventEmitter
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

open class ReactShadowNode

open class LayoutShadowNode : ReactShadowNode()

open class ThemedReactContext(
    val reactApplicationContext: ReactApplicationContext,
    base: Context
) : ReactContext(base) {
    init {
        initializeWithInstance(reactApplicationContext.catalystInstance)
    }

    override val currentActivity: android.app.Activity? get() = reactApplicationContext.currentActivity
}

class IllegalViewOperationException(msg: String) : RuntimeException(msg)

abstract class ViewManager<T : View, C : ReactShadowNode> : BaseJavaModule() {
    abstract override fun getName(): String

    protected abstract fun createViewInstance(reactContext: ThemedReactContext): T

    fun createView(reactTag: Int, reactContext: ThemedReactContext, props: ReadableMap?): T {
        val view = createViewInstance(reactContext)
        view.id = reactTag
        addEventEmitters(reactContext, view)
        if (props != null) updateProperties(view, props)
        return view
    }

    protected open fun addEventEmitters(reactContext: ThemedReactContext, view: T) {}

    /** Calls the @ReactProp setter of each prop given; a null value gives the setter its default. */
    open fun updateProperties(view: T, props: ReadableMap) {
        val keys = props.keySetIterator()
        while (keys.hasNextKey()) {
            val key = keys.nextKey()
            val setter = findSetter(key) ?: continue
            val prop = setter.getAnnotation(ReactProp::class.java)
            val value = if (props.isNull(key)) null else props.getDynamic(key)
            try {
                setter.invoke(this, view, propValue(setter.parameterTypes[1], prop, value))
            } catch (e: InvocationTargetException) {
                throw RuntimeException("Error while updating property '$key' of a view managed by: ${getName()}", e.cause)
            }
        }
        onAfterUpdateTransaction(view)
    }

    private fun findSetter(name: String): Method? = javaClass.methods.firstOrNull {
        it.getAnnotation(ReactProp::class.java)?.name == name && it.parameterTypes.size == 2
    }

    /**
     * The ReactProp customType is never read here, so a prop declared with customType Color
     * reaches an Int setter through asInt unchanged, whereas React Native first converts such
     * values with its color converter.
     */
    private fun propValue(type: Class<*>, prop: ReactProp, value: Dynamic?): Any? = when (type) {
        Boolean::class.javaPrimitiveType -> value?.asBoolean() ?: prop.defaultBoolean
        Int::class.javaPrimitiveType -> value?.asInt() ?: prop.defaultInt
        Float::class.javaPrimitiveType -> value?.asDouble()?.toFloat() ?: prop.defaultFloat
        Double::class.javaPrimitiveType -> value?.asDouble() ?: prop.defaultDouble
        Long::class.javaPrimitiveType -> value?.asDouble()?.toLong() ?: prop.defaultLong
        else -> when {
            value == null -> null
            type == Boolean::class.javaObjectType -> value.asBoolean()
            type == Int::class.javaObjectType -> value.asInt()
            type == Float::class.javaObjectType -> value.asDouble().toFloat()
            type == Double::class.javaObjectType -> value.asDouble()
            type == String::class.java -> value.asString()
            type == ReadableMap::class.java -> value.asMap()
            type == ReadableArray::class.java -> value.asArray()
            type == Dynamic::class.java -> value
            else -> throw IllegalArgumentException("Unsupported prop type $type")
        }
    }

    protected open fun onAfterUpdateTransaction(view: T) {}

    open fun onDropViewInstance(view: T) {}

    open fun getCommandsMap(): Map<String, Int>? = null

    @Deprecated("Commands are strings")
    open fun receiveCommand(root: T, commandId: Int, args: ReadableArray?) {}

    open fun receiveCommand(root: T, commandId: String?, args: ReadableArray?) {}

    open fun getExportedCustomDirectEventTypeConstants(): Map<String, Any>? = null

    open fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any>? = null

    open fun getExportedViewConstants(): Map<String, Any>? = null

    open fun createShadowNodeInstance(): C? = null
}

/** The props every view takes. */
abstract class BaseViewManager<T : View, C : LayoutShadowNode> : ViewManager<T, C>() {
    /**
     * Only these three props have setters here, so updateProperties skips every other prop; React
     * Native's BaseViewManager also handles backgroundColor, transform, zIndex, elevation and
     * more.
     */
    @ReactProp(name = "opacity", defaultFloat = 1f)
    open fun setOpacity(view: T, opacity: Float) { view.alpha = opacity }

    @ReactProp(name = "testID")
    open fun setTestId(view: T, testId: String?) { view.tag = testId }

    @ReactProp(name = "accessibilityLabel")
    open fun setAccessibilityLabel(view: T, label: String?) { view.contentDescription = label }
}

abstract class SimpleViewManager<T : View> : BaseViewManager<T, LayoutShadowNode>()

abstract class ViewGroupManager<T : ViewGroup> : BaseViewManager<T, LayoutShadowNode>() {
    open fun addView(parent: T, child: View, index: Int) = parent.addView(child, index)
    open fun getChildCount(parent: T) = parent.childCount
    open fun getChildAt(parent: T, index: Int): View? = parent.getChildAt(index)
    open fun removeViewAt(parent: T, index: Int) = parent.removeViewAt(index)
    open fun removeAllViews(parent: T) { for (i in getChildCount(parent) - 1 downTo 0) removeViewAt(parent, i) }
    open fun needsCustomLayoutForChildren() = false
}

interface RootView {
    fun onChildStartedNativeGesture(childView: View?, ev: MotionEvent)
    fun onChildEndedNativeGesture(childView: View, ev: MotionEvent)
}

fun interface UIBlock {
    fun execute(nativeViewHierarchyManager: NativeViewHierarchyManager)
}

/** The native views by tag. */
class NativeViewHierarchyManager {
    internal val views = SparseArray<View>()
    internal val managers = SparseArray<ViewManager<View, *>>()

    fun resolveView(tag: Int): View =
        views.get(tag) ?: throw IllegalViewOperationException("Trying to resolve view with tag $tag which doesn't exist")

    fun resolveViewManager(tag: Int): ViewManager<View, *> =
        managers.get(tag) ?: throw IllegalViewOperationException("ViewManager for tag $tag could not be found.")
}

@Suppress("UNCHECKED_CAST")
open class UIManagerModule(reactContext: ReactApplicationContext, viewManagerList: List<*>) :
    ReactContextBaseJavaModule(reactContext), UIManager {
    val viewManagers: Map<String, ViewManager<View, *>> =
        viewManagerList.map { it as ViewManager<View, *> }.associateBy { it.getName() }
    private val hierarchy = NativeViewHierarchyManager()
    private var nextRootTag = 1

    val eventDispatcher: EventDispatcher = object : EventDispatcher {
        override fun dispatchEvent(event: Event<*>) {
            event.dispatch(reactApplicationContext.getJSModule(RCTEventEmitter::class.java))
        }
    }

    override fun getName() = "UIManager"

    /** Registers a root view; root tags are 1, 11, 21, ... as in React Native. */
    fun <T : View> addRootView(rootView: T): Int {
        val tag = nextRootTag
        nextRootTag += 10
        rootView.id = tag
        hierarchy.views.put(tag, rootView)
        return tag
    }

    @ReactMethod
    fun removeRootView(rootViewTag: Int) = hierarchy.views.remove(rootViewTag)

    /**
     * Runs at once on the calling thread and makes no shadow node or layout, so views keep
     * whatever size their own code gives them; React Native queues view operations for the UI
     * thread and lays views out with Yoga first.
     */
    @ReactMethod
    fun createView(tag: Int, className: String, rootViewTag: Int, props: ReadableMap?) {
        val manager = viewManagers[className] ?: throw IllegalViewOperationException("No ViewManager found for class $className")
        val themed = ThemedReactContext(reactApplicationContext, hierarchy.resolveView(rootViewTag).context)
        hierarchy.views.put(tag, manager.createView(tag, themed, props))
        hierarchy.managers.put(tag, manager)
    }

    /**
     * className is ignored and the manager recorded by createView is used, whereas React Native
     * looks the manager up by className and throws for an unknown one.
     */
    @ReactMethod
    fun updateView(tag: Int, className: String, props: ReadableMap) =
        hierarchy.resolveViewManager(tag).updateProperties(hierarchy.resolveView(tag), props)

    /** Puts the views of childrenTags into the view viewTag, in order. */
    @ReactMethod
    fun setChildren(viewTag: Int, childrenTags: ReadableArray) {
        val parent = hierarchy.resolveView(viewTag) as ViewGroup
        val manager = hierarchy.managers.get(viewTag) as? ViewGroupManager<ViewGroup>
        for (i in 0 until childrenTags.size()) {
            val child = hierarchy.resolveView(childrenTags.getInt(i))
            if (manager != null) manager.addView(parent, child, i) else parent.addView(child, i)
        }
    }

    /** Drops a view and its children: each manager's onDropViewInstance runs and the tags are freed. */
    @ReactMethod
    fun dropView(tag: Int) {
        val view = hierarchy.resolveView(tag)
        if (view is ViewGroup) {
            for (i in view.childCount - 1 downTo 0) {
                val childTag = view.getChildAt(i).id
                if (hierarchy.views.get(childTag) != null) dropView(childTag)
            }
        }
        // As JavaScript's removal from its React parent would; a view that native code moved elsewhere stays there.
        (view.parent as? ViewGroup)?.takeIf { hierarchy.views.get(it.id) === it }?.removeView(view)
        hierarchy.managers.get(tag)?.onDropViewInstance(view)
        hierarchy.views.remove(tag)
        hierarchy.managers.remove(tag)
    }

    @ReactMethod
    fun dispatchViewManagerCommand(reactTag: Int, commandId: Dynamic, commandArgs: ReadableArray?) {
        val manager = hierarchy.resolveViewManager(reactTag)
        val view = hierarchy.resolveView(reactTag)
        @Suppress("DEPRECATION")
        if (commandId.type == ReadableType.Number) manager.receiveCommand(view, commandId.asInt(), commandArgs)
        else manager.receiveCommand(view, commandId.asString(), commandArgs)
    }

    override fun dispatchCommand(reactTag: Int, commandId: String, commandArgs: ReadableArray?) =
        dispatchViewManagerCommand(reactTag, DynamicFromObject(commandId), commandArgs)

    /** Runs the block on the UI thread, after the current batch of view operations. */
    fun addUIBlock(block: UIBlock) { UiThreadUtil.runOnUiThread { block.execute(hierarchy) } }

    /**
     * The same as addUIBlock here, since this stub has no queue; React Native runs a prepended
     * block before the view operations already queued.
     */
    fun prependUIBlock(block: UIBlock) = addUIBlock(block)

    override fun resolveView(reactTag: Int): View = hierarchy.resolveView(reactTag)
}

object UIManagerHelper {
    /**
     * Each of these ignores its tag or type and gives the UIManagerModule, whereas React Native
     * chooses between the Fabric and legacy UI managers by them.
     */
    @JvmStatic
    fun getUIManagerForReactTag(context: ReactContext, reactTag: Int): UIManager? = context.getNativeModule(UIManagerModule::class.java)

    @JvmStatic
    fun getUIManager(context: ReactContext, uiManagerType: Int): UIManager? = context.getNativeModule(UIManagerModule::class.java)

    @JvmStatic
    fun getEventDispatcherForReactTag(context: ReactContext, reactTag: Int): EventDispatcher? =
        context.getNativeModule(UIManagerModule::class.java)?.eventDispatcher
}

/** dp <-> px by the display's density. */
object PixelUtil {
    private val density: Float get() = Resources.getSystem().displayMetrics.density

    @JvmStatic fun toPixelFromDIP(value: Float): Float = value * density

    @JvmStatic fun toPixelFromDIP(value: Double): Float = toPixelFromDIP(value.toFloat())

    @Suppress("DEPRECATION")
    @JvmStatic fun toPixelFromSP(value: Float): Float = value * Resources.getSystem().displayMetrics.scaledDensity

    @JvmStatic fun toDIPFromPixel(value: Float): Float = value / density

    @JvmStatic fun getDisplayMetricDensity(): Float = density

    @JvmStatic fun Float.dpToPx(): Float = toPixelFromDIP(this)

    @JvmStatic fun Double.dpToPx(): Float = toPixelFromDIP(this)

    @JvmStatic fun Int.dpToPx(): Float = toPixelFromDIP(this.toFloat())

    @JvmStatic fun Float.pxToDp(): Float = toDIPFromPixel(this)
}
