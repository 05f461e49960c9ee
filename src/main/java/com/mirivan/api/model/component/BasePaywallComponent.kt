/*
 * Holds the layout, spacing, border, focus and visibility attributes shared by every paywall
 * component kind, each read from the JSON key named in its Json annotation, and builds modified
 * copies from a map of attribute names to raw values. overwrite gets a copy from the subclass's
 * uCopy and then, for each map entry, looks up a mutable property by case-insensitive name. It
 * converts the raw value through handleSpecialKey and assigns it by reflection in setProperty.
 * Values go onto the object uCopy returns; when uCopy returns null, overwrite returns this
 * unchanged.
 */
package com.mirivan.api.model.component

import android.util.Log
import androidx.annotation.Keep
import com.mirivan.Nami
import com.mirivan.api.model.component.custom.ConditionAttribute
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.internal.NamiLogger
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlin.reflect.KMutableProperty
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.superclasses
import kotlin.reflect.jvm.isAccessible
import app.paywall.conditions.AlignmentPosition
import app.nami.ui.ComponentType
import app.paywall.conditions.CornerPosition
import app.paywall.conditions.Edge
import app.paywall.conditions.Orientation
import app.paywall.conditions.PositionPreset

/**
 * Sealed, so every concrete component kind is declared in this package and module. Many size,
 * move, margin and border fields are typed Any?, so whatever JSON value arrives is kept as Moshi
 * decoded it, and overwrite can assign any non-null value to them without a type failure.
 */
@Keep
public sealed class BasePaywallComponent(
    @Json(name = "component")
    public val component: ComponentType,
    @Json(name = "context")
    public var context: Map<String, Any>? = null,
    @Json(name = "direction")
    public var direction: Orientation? = null,
    @Json(name = "alignment")
    public var alignment: AlignmentPosition? = null,
    @Json(name = "verticalAlignment")
    public var verticalAlignment: AlignmentPosition? = null,
    @Json(name = "horizontalAlignment")
    public var horizontalAlignment: AlignmentPosition? = null,
    @Json(name = "position")
    public var position: PositionPreset? = null,
    @Json(name = "grow")
    public var grow: Boolean? = null,
    @Json(name = "width")
    public var width: Any? = null,
    @Json(name = "height")
    public var height: Any? = null,
    @Json(name = "minWidth")
    public var minWidth: Any? = null,
    @Json(name = "maxWidth")
    public var maxWidth: Any? = null,
    @Json(name = "minHeight")
    public var minHeight: Any? = null,
    @Json(name = "maxHeight")
    public var maxHeight: Any? = null,
    @Json(name = "moveY")
    public var moveY: Any? = null,
    @Json(name = "moveX")
    public var moveX: Any? = null,
    @Json(name = "zIndex")
    public var zIndex: Float? = null,
    @Json(name = "fillColor")
    public var fillColor: String? = null,
    @Json(name = "topPadding")
    public var topPadding: Any? = null,
    @Json(name = "bottomPadding")
    public var bottomPadding: Double? = null,
    @Json(name = "leftPadding")
    public var leftPadding: Double? = null,
    @Json(name = "rightPadding")
    public var rightPadding: Double? = null,
    @Json(name = "topMargin")
    public var topMargin: Any? = null,
    @Json(name = "bottomMargin")
    public var bottomMargin: Double? = null,
    @Json(name = "leftMargin")
    public var leftMargin: Double? = null,
    @Json(name = "rightMargin")
    public var rightMargin: Double? = null,
    @Json(name = "borders")
    public var borders: List<Edge>? = null,
    @Json(name = "focusedBorders")
    public var focusedBorders: List<Edge>? = null,
    @Json(name = "borderWidth")
    public var borderWidth: Any? = null,
    @Json(name = "borderColor")
    public var borderColor: String? = null,
    @Json(name = "borderRadius")
    public var borderRadius: Any? = null,
    @Json(name = "roundBorders")
    public var roundBorders: List<CornerPosition>? = null,
    @Json(name = "dropShadow")
    public var dropShadow: String? = null,
    @Json(name = "conditionAttributes")
    public var conditionAttributes: List<ConditionAttribute>? = null,
    @Json(name = "focusGroupId")
    public var focusGroupId: String? = null,
    @Json(name = "focusedFillColor")
    public var focusedFillColor: String? = null,
    @Json(name = "focusedBorderWidth")
    public var focusedBorderWidth: Any? = null,
    @Json(name = "focusedBorderColor")
    public var focusedBorderColor: String? = null,
    @Json(name = "focusedBorderRadius")
    public var focusedBorderRadius: Any? = null,
    @Json(name = "hidden")
    public var hidden: Boolean? = null,
    @Json(name = "overlayColor")
    public var overlayColor: String? = null,
) {
    // The component's id (JSON "id"); the kinds that carry one (collapsible, segment item, video, toggle) override it
    public open val id: String? = null

    private fun setProperty(
        handledOverwrite: Any?,
        key: String,
        originalValue: Any?,
        returnCopy: BasePaywallComponent,
        property: KMutableProperty<*>
    ) {
        // A null result means the property is left as copied, so an input entry with a null value
        // cannot clear a property. A roundBorders value that is not a list, or an alignment value
        // that is neither a string nor a list, is skipped the same way.
        handledOverwrite?.let {
            // setter.call checks the argument type at run time, so a value of the wrong type
            // throws, for example a raw string for a Boolean property such as hidden. That
            // exception is caught and logged, the property keeps its copied value, and overwrite
            // goes on with the next entry.
            try {
                // Makes the setter callable through reflection even where Kotlin visibility would
                // block the call.
                property.isAccessible = true
                property.setter.call(returnCopy, handledOverwrite)
            } catch (e: Exception) {
                Log.e("NAMI", "Error setting property $property for key $key value $originalValue with error $e")
            }
        }
    }

    // Turns raw map values into the types that enum-list, enum and action properties expect. Keys
    // not listed here pass their value through unchanged, so those values must already match the
    // property's type.
    private fun handleSpecialKey(key: String, value: Any?): Any? {
        return when (key) {
            "roundBorders" -> (value as? List<*>)?.filterIsInstance<String>()
                ?.map { positionString ->
                    CornerPosition.values().find {
                        // Entries that are not strings are dropped before matching, and a string
                        // that matches no CornerPosition value becomes UNSUPPORTED. For example, a
                        // list of one string and one number gives a one-element list, holding
                        // either the matching position or UNSUPPORTED.
                        it.value == positionString
                    } ?: CornerPosition.UNSUPPORTED
                }

            "verticalAlignment", "horizontalAlignment", "alignment" -> ((value as? String)
                ?: (value as? List<*>)?.filterIsInstance<String>()?.firstOrNull())
                ?.let { positionString ->
                    AlignmentPosition.values().find {
                        // A plain string is tried first. A list contributes only its first string
                        // element, so a list holding a number and then "x" resolves from "x". An
                        // unmatched string gives UNSUPPORTED rather than null, so it is still
                        // assigned.
                        it.value == positionString
                    } ?: AlignmentPosition.UNSUPPORTED
                }

            "onTap" -> {
                // Uses the shared Moshi instance held in Nami.refs, so the UserAction adapters
                // registered there decide how the map is read.
                val moshi: Moshi = Nami.refs.moshi.value
                val adapter: JsonAdapter<UserAction?> =
                    moshi.adapter(UserAction::class.java).nullSafe().lenient()
                // we use adapter.fromJsonValue instead of adapter.fromJson,
                // converting directly from the map to the object
                val action: UserAction? = adapter.fromJsonValue(value)
                // With nullSafe, a null value yields null here, and setProperty then leaves onTap
                // as copied.
                return action
            }

            else -> value
        }
    }

    /*
     * Overwrites the properties of a copy of this component with the values in the map.
     * @param input The map of property names to new values.
     * @return The overwritten copy, or this component if it cannot be copied.
     */
    public fun overwrite(input: Map<String, Any?>): BasePaywallComponent {
        // If no copy can be made, the whole input map is ignored.
        val returnCopy: BasePaywallComponent = this.uCopy() ?: return this

        val size = input.entries.size
        // Entries are applied in the map's iteration order. If two keys differ only in case, for
        // example "Width" and "width", both match the same property and the later entry wins.
        for (i in 0 until size) {
            val entry = input.entries.elementAt(i)
            val key: String = entry.key
            val value: Any? = entry.value
            // memberProperties also includes inherited members, so base-class attributes are
            // normally matched here. The match ignores case.
            val firstInstanceClassProperty =
                returnCopy::class.memberProperties.firstOrNull { it.name.equals(key, ignoreCase = true) }
            // The first declared supertype is searched only when the concrete class's first match
            // is missing or read-only.
            val firstSuperclassProperty =
                returnCopy::class.superclasses.first().memberProperties.firstOrNull {
                    it.name.equals(
                        key,
                        ignoreCase = true
                    )
                }

            // some overwritable key values need to ensure it is an enum of its kind or UNSUPPORTED
            // so we check for special cases here
            val handledOverwrite = handleSpecialKey(key, value)

            // A match that is a read-only val is skipped. If the supertype's match is also
            // read-only, the key is logged below as not found even though a property of that name
            // exists.
            if (firstInstanceClassProperty is KMutableProperty<*>) {
                setProperty(
                    handledOverwrite,
                    key,
                    value,
                    returnCopy,
                    firstInstanceClassProperty
                )
            } else if (firstSuperclassProperty is KMutableProperty<*>) {
                setProperty(
                    handledOverwrite,
                    key,
                    value,
                    returnCopy,
                    firstSuperclassProperty
                )
            } else {
                // An unknown key is only logged at debug level. It does not stop the remaining
                // entries from being applied.
                NamiLogger.logDebug("Overwrite property $key not found in class ${returnCopy::class.simpleName}")
            }
        }

        // The copy is returned even when no entry matched.
        return returnCopy
    }

    // Each concrete kind supplies the copy that overwrite mutates. Returning null makes overwrite
    // return this without applying any input.
    public abstract fun uCopy(): BasePaywallComponent?
}
