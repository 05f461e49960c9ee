package com.mirivan.api.model.paywall

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * getVariableValue finds a property by name through reflection. An unknown name gives null, while
 * a known property holding null gives an empty string, so callers can tell the two apart.
 */
@Keep
@JsonClass(generateAdapter = true)
data class StateGroup(
    @Json(name = "id") val id: String?,
    @Json(name = "displayName") val displayName: String?,
    @Json(name = "ref") val ref: String?
) {
    // This function retrieves the value of a variable based on its name.
    // It searches the class's properties for a property with the same name as the given variable name.
    internal fun getVariableValue(variableName: String): Any? {
        // Get a list of all properties in the class
        val properties = StateGroup::class.memberProperties
    
        // Find the property with the given name
        val property = properties.find { it.name == variableName }
    
        // If the property is found, return its value; a null value becomes an empty string
        return property?.apply {
            // Make the property accessible
            isAccessible = true
        }?.let { it.get(this) ?: "" }
    }
}
