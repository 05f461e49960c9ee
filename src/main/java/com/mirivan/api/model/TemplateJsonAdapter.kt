/*
 * Converts Template objects to and from JSON with Moshi, handing each field to a nested adapter
 * that is fetched once from the Moshi instance when this adapter is built. Reading accepts the
 * object's names in any order, matches them against a fixed option table and uses a bit mask to
 * record which defaulted parameters appeared. If both displaySingleGroup and capabilities were
 * present, Template is built directly; otherwise a defaults constructor found by reflection fills
 * in what is missing and is cached for later calls. Writing emits all nine names in a fixed order,
 * with the JSON name pages for paywallPages.
 */
package com.mirivan.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.paywall.InitialState

import java.lang.reflect.Constructor

class TemplateJsonAdapter(moshi: Moshi) : JsonAdapter<Template>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order; adding or reordering a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "footer", "header", "contentContainer", "backgroundContainer",
            "skuContexts", "initialState", "displaySingleGroup", "pages",
            "capabilities")
    /**
     * Shared by footer and header; the last argument only names the field in error messages.
     */
    private val nullableListOfBasePaywallComponentAdapter:
            JsonAdapter<List<BasePaywallComponent>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            BasePaywallComponent::class.java), emptySet(), "footer")
    private val basePaywallComponentAdapter: JsonAdapter<BasePaywallComponent?> =
            moshi.adapter(BasePaywallComponent::class.java, emptySet(), "contentContainer")
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Any::class.java), emptySet(), "skuContexts")
    private val nullableInitialStateAdapter: JsonAdapter<InitialState?> =
            moshi.adapter(InitialState::class.java, emptySet(), "initialState")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "displaySingleGroup")
    /**
     * Reads and writes the JSON key pages, which maps to the paywallPages property.
     */
    private val nullableListOfPaywallPageAdapter:
            JsonAdapter<List<PaywallPage>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PaywallPage::class.java),
            emptySet(), "paywallPages")
    /**
     * Declared non-null, so fromJson rejects an explicit null for capabilities rather than storing
     * it.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "capabilities")

    /**
     * Filled on the first read that lacks a defaulted field; two threads racing here only repeat
     * the reflective lookup and store equal constructors.
     */
    @Volatile
    private var constructorRef: Constructor<Template>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Template").append(')')
    }

    override fun fromJson(reader: JsonReader): Template {
        var footer: List<BasePaywallComponent>? = null
        var header: List<BasePaywallComponent>? = null
        var contentContainer: BasePaywallComponent? = null
        var backgroundContainer: BasePaywallComponent? = null
        var skuContexts: Map<String, Any>? = null
        var initialState: InitialState? = null
        var displaySingleGroup: Boolean? = null
        var paywallPages: List<PaywallPage>? = null
        var capabilities: List<String>? = null

        reader.beginObject()
        // Starts with every bit set; a set bit tells the synthetic constructor to use the default
        // for that parameter, so reading a name clears only bit 6 (displaySingleGroup) or bit 8
        // (capabilities).
        var _mask = 0xffffffff.toInt()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names are consumed together with their whole value, including nested
                    // objects, so the reader stays aligned on the next name.
                    reader.skipValue()
                }
                0 -> {
                    // A repeated name overwrites the earlier value, so the last occurrence wins.
                    footer = nullableListOfBasePaywallComponentAdapter.fromJson(reader)
                }
                1 -> {
                    header = nullableListOfBasePaywallComponentAdapter.fromJson(reader)
                }
                2 -> {
                    contentContainer = basePaywallComponentAdapter.fromJson(reader)
                }
                3 -> {
                    backgroundContainer = basePaywallComponentAdapter.fromJson(reader)
                }
                4 -> {
                    @Suppress("UNCHECKED_CAST")
                    skuContexts = nullableMapOfStringAnyAdapter.fromJson(reader)
                }
                5 -> {
                    initialState = nullableInitialStateAdapter.fromJson(reader)
                }
                6 -> {
                    displaySingleGroup = nullableBooleanAdapter.fromJson(reader)
                    // Cleared even when the value read is null, so an explicit null is kept
                    // instead of being replaced by the default.
                    _mask = _mask and 64.inv()
                }
                7 -> {
                    paywallPages = nullableListOfPaywallPageAdapter.fromJson(reader)
                }
                8 -> {
                    // A missing key leaves the default in play, but an explicit null fails here
                    // with the property and JSON name in the message.
                    capabilities = listOfStringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("capabilities", "capabilities", reader)
                    _mask = _mask and 256.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffebf is all ones with bits 64 and 256 cleared, meaning both defaulted fields were
        // read. For example, JSON holding only capabilities leaves the mask at 0xfffffeff, so it
        // falls through to the reflective path.
        @Suppress("LocalVariableName")
        if (_mask == 0xfffffebf.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Template(
                    footer = footer,
                    header = header,
                    contentContainer = contentContainer,
                    backgroundContainer = backgroundContainer,
                    skuContexts = skuContexts,
                    initialState = initialState,
                    displaySingleGroup = displaySingleGroup,
                    paywallPages = paywallPages,
                    capabilities = capabilities as List<String>)
        }

        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Template> = this.constructorRef ?:
                Template::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                    BasePaywallComponent::class.java, BasePaywallComponent::class.java, Map::class.java,
                    InitialState::class.java, Boolean::class.javaObjectType, List::class.java,
                    List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // The trailing null fills the marker parameter that identifies the synthetic
            // constructor; parameters whose mask bit is still set take their defaults.
            return localConstructor.newInstance(footer, header, contentContainer, backgroundContainer,
            skuContexts, initialState, displaySingleGroup, paywallPages, capabilities, _mask, null)
    }

    override fun toJson(writer: JsonWriter, value: Template?) {
        // Null Template values are rejected; callers who need null output wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Every property is written, including null ones; whether nulls appear in the output
        // depends on the writer's serializeNulls setting.
        writer.name("footer")
        nullableListOfBasePaywallComponentAdapter.toJson(writer, value.footer)
        writer.name("header")
        nullableListOfBasePaywallComponentAdapter.toJson(writer, value.header)
        writer.name("contentContainer")
        basePaywallComponentAdapter.toJson(writer, value.contentContainer)
        writer.name("backgroundContainer")
        basePaywallComponentAdapter.toJson(writer, value.backgroundContainer)
        writer.name("skuContexts")
        nullableMapOfStringAnyAdapter.toJson(writer, value.skuContexts)
        writer.name("initialState")
        nullableInitialStateAdapter.toJson(writer, value.initialState)
        writer.name("displaySingleGroup")
        nullableBooleanAdapter.toJson(writer, value.displaySingleGroup)
        writer.name("pages")
        nullableListOfPaywallPageAdapter.toJson(writer, value.paywallPages)
        writer.name("capabilities")
        listOfStringAdapter.toJson(writer, value.capabilities)
        writer.endObject()
    }
}
