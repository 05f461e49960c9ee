/*
 * Converts InitialState to and from a JSON object with Moshi, using one delegate adapter per
 * property type. Reading walks the object's keys, keeps each decoded value in a local, and records
 * in a bit mask which defaulted constructor parameters appeared. That mask then picks between the
 * primary constructor and Kotlin's default-filling synthetic constructor, which is found by
 * reflection once and cached. Writing emits all fifteen constructor properties in a fixed order;
 * formStates, declared in the class body, is neither read nor written.
 */
package com.mirivan.api.model.paywall

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import products.ProductLoadEvent
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "ReplaceJavaStaticMethodWithKotlinAnalog", "UNCHECKED_CAST")
class InitialStateJsonAdapter(
        moshi: Moshi) : JsonAdapter<InitialState>() {

    /**
     * selectName returns an index into this list, so the order must match the branches in fromJson
     * and the mask bits: the key at index n is constructor parameter n and owns bit 1 shl n.
     */
    private val options:
            JsonReader.Options = JsonReader.Options.of("slides", "groups", "selectedProducts",
            "currentGroupId", "currentPage", "loadingBackgroundColor", "loadingIndicatorColor",
            "darkMode", "consumer", "focusGroupId", "termsAccepted", "productLoadEvent",
            "activeSlide", "openHeaderIds", "orientation")

    private val slidesAdapter: JsonAdapter<Map<String, Slide>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java,
                    String::class.java, Slide::class.java), emptySet(), "slides")

    private val groupsAdapter: JsonAdapter<List<StateGroup>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    StateGroup::class.java), emptySet(), "groups")

    private val selectedProductsAdapter: JsonAdapter<Map<String, String>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java,
                    String::class.java, String::class.java), emptySet(), "selectedProducts")

    /**
     * One nullable String adapter serves currentGroupId, currentPage, both loading colors and
     * focusGroupId.
     */
    private val stringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "currentGroupId")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "darkMode")

    private val consumerAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, String::class.java), emptySet(), "consumer")

    /**
     * Shared by termsAccepted and openHeaderIds; with Any as the target, Moshi decodes to plain
     * maps, lists, strings, doubles, booleans or null.
     */
    private val anyAdapter: JsonAdapter<Any?> =
            moshi.adapter(Any::class.java, emptySet(), "termsAccepted")

    private val productLoadEventAdapter: JsonAdapter<ProductLoadEvent?> =
            moshi.adapter(ProductLoadEvent::class.java, emptySet(), "productLoadEvent")

    private val activeSlideAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java,
            String::class.java, Any::class.java), emptySet(), "activeSlide")

    /**
     * Same type as stringAdapter; the non-null rule for orientation is enforced by the throw in
     * fromJson, not by this adapter.
     */
    private val orientationAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "orientation")

    /**
     * Filled on first use of the synthetic constructor; Volatile publishes it to other threads,
     * and two threads that race both look up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<InitialState>? = null

    /**
     * The capacity 34 is exactly the length of the appended text.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(InitialState)")
    }

    override fun fromJson(reader: JsonReader): InitialState {
        var slides: Map<String, Slide>? = null
        var groups: List<StateGroup>? = null
        var selectedProducts: Map<String, String>? = null
        var currentGroupId: String? = null
        var currentPage: String? = null
        var loadingBackgroundColor: String? = null
        var loadingIndicatorColor: String? = null
        // This false never reaches the object: if the key is absent, bit 7 stays set and the
        // synthetic constructor uses the declared default instead.
        var darkMode: Boolean? = false
        var consumer: Map<String, String>? = null
        var focusGroupId: String? = null
        var termsAccepted: Any? = null
        var productLoadEvent: ProductLoadEvent? = null
        var activeSlide: Map<String, Any>? = null
        var openHeaderIds: Any? = null
        var orientation: String? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> slides = slidesAdapter.fromJson(reader)
                1 -> groups = groupsAdapter.fromJson(reader)
                2 -> selectedProducts = selectedProductsAdapter.fromJson(reader)
                3 -> currentGroupId = stringAdapter.fromJson(reader)
                4 -> currentPage = stringAdapter.fromJson(reader)
                5 -> {
                    loadingBackgroundColor = stringAdapter.fromJson(reader)
                    // 0x20 is 1 shl 5, the position of loadingBackgroundColor among the
                    // constructor parameters; each defaulted branch below clears its own bit the
                    // same way.
                    mask0 = mask0 and (0x20).inv()
                }
                6 -> {
                    loadingIndicatorColor = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40).inv()
                }
                7 -> {
                    // An explicit JSON null for darkMode, consumer or orientation throws a
                    // JsonDataException naming the field, whereas leaving the key out yields the
                    // default.
                    darkMode = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("darkMode", "darkMode", reader)
                    mask0 = mask0 and (0x80).inv()
                }
                8 -> {
                    consumer = consumerAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("consumer", "consumer", reader)
                    mask0 = mask0 and (0x100).inv()
                }
                9 -> {
                    focusGroupId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x200).inv()
                }
                // termsAccepted, like the first five keys, has no default value, so no bit is
                // cleared and a missing key leaves it null.
                10 -> termsAccepted = anyAdapter.fromJson(reader)
                11 -> {
                    productLoadEvent = productLoadEventAdapter.fromJson(reader)
                    mask0 = mask0 and (0x800).inv()
                }
                12 -> {
                    activeSlide = activeSlideAdapter.fromJson(reader)
                    mask0 = mask0 and (0x1000).inv()
                }
                13 -> {
                    openHeaderIds = anyAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2000).inv()
                }
                14 -> {
                    orientation = orientationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("orientation", "orientation", reader)
                    mask0 = mask0 and (0x4000).inv()
                }
                -1 -> {
                    // Keys not in options are consumed with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every defaulted parameter was present, so the primary constructor can be used directly.
        if (mask0 == -31713) {
            // The constant is -1 with bits 0x20, 0x40, 0x80, 0x100, 0x200, 0x800, 0x1000, 0x2000
            // and 0x4000 cleared; they sum to 0x7BE0, or 31712, and -1 - 31712 = -31713. The three
            // casts hold because those branches reject null.
            return InitialState(
                    slides = slides,
                    groups = groups,
                    selectedProducts = selectedProducts,
                    currentGroupId = currentGroupId,
                    currentPage = currentPage,
                    loadingBackgroundColor = loadingBackgroundColor,
                    loadingIndicatorColor = loadingIndicatorColor,
                    darkMode = darkMode as Boolean,
                    consumer = consumer as Map<String, String>,
                    focusGroupId = focusGroupId,
                    termsAccepted = termsAccepted,
                    productLoadEvent = productLoadEvent,
                    activeSlide = activeSlide,
                    openHeaderIds = openHeaderIds,
                    orientation = orientation as String
            )
        } else {
            // The parameter types are the fifteen properties in declaration order, then the Int
            // mask and the marker type that Kotlin appends to a constructor with default values;
            // this list must change whenever InitialState's parameters do.
            val localConstructor: Constructor<InitialState> = this.constructorRef
                    ?: InitialState::class.java.getDeclaredConstructor(Map::class.java,
                            List::class.java, Map::class.java, String::class.java, String::class.java,
                            String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                            Map::class.java, String::class.java, Any::class.java,
                            ProductLoadEvent::class.java, Map::class.java, Any::class.java,
                            String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Each set bit makes the constructor substitute that parameter's declared default. For
            // example, JSON holding only "slides" and "termsAccepted" leaves mask0 at -1, so
            // darkMode becomes false, consumer empty and orientation "portrait", whatever the
            // locals held.
            return localConstructor.newInstance(
                    slides,
                    groups,
                    selectedProducts,
                    currentGroupId,
                    currentPage,
                    loadingBackgroundColor,
                    loadingIndicatorColor,
                    darkMode,
                    consumer,
                    focusGroupId,
                    termsAccepted,
                    productLoadEvent,
                    activeSlide,
                    openHeaderIds,
                    orientation,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes in the same order and under the same keys that fromJson reads.
     */
    override fun toJson(writer: JsonWriter, value_: InitialState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("slides")
        slidesAdapter.toJson(writer, value_.slides)
        writer.name("groups")
        groupsAdapter.toJson(writer, value_.groups)
        writer.name("selectedProducts")
        selectedProductsAdapter.toJson(writer, value_.selectedProducts)
        writer.name("currentGroupId")
        stringAdapter.toJson(writer, value_.currentGroupId)
        writer.name("currentPage")
        stringAdapter.toJson(writer, value_.currentPage)
        writer.name("loadingBackgroundColor")
        stringAdapter.toJson(writer, value_.loadingBackgroundColor)
        writer.name("loadingIndicatorColor")
        stringAdapter.toJson(writer, value_.loadingIndicatorColor)
        writer.name("darkMode")
        booleanAdapter.toJson(writer, value_.darkMode)
        writer.name("consumer")
        consumerAdapter.toJson(writer, value_.consumer)
        writer.name("focusGroupId")
        stringAdapter.toJson(writer, value_.focusGroupId)
        writer.name("termsAccepted")
        // termsAccepted and openHeaderIds share anyAdapter, so their output follows whatever
        // runtime type each value holds.
        anyAdapter.toJson(writer, value_.termsAccepted)
        writer.name("productLoadEvent")
        productLoadEventAdapter.toJson(writer, value_.productLoadEvent)
        writer.name("activeSlide")
        activeSlideAdapter.toJson(writer, value_.activeSlide)
        writer.name("openHeaderIds")
        anyAdapter.toJson(writer, value_.openHeaderIds)
        writer.name("orientation")
        orientationAdapter.toJson(writer, value_.orientation)
        writer.endObject()
    }
}
