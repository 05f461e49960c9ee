package com.mirivan.api.model.paywall

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import products.ProductLoadEvent
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * Kept from shrinking and renaming because getValue matches properties by their Kotlin names at
 * runtime.
 */
@Keep
@JsonClass(generateAdapter = true)
data class InitialState(

    @Json(name = "slides")
    val slides: Map<String, Slide>?,

    @Json(name = "groups")
    val groups: List<StateGroup>?,

    @Json(name = "selectedProducts")
    val selectedProducts: Map<String, String>?,

    @Json(name = "currentGroupId")
    val currentGroupId: String?,

    @Json(name = "currentPage")
    val currentPage: String?,

    @Json(name = "loadingBackgroundColor")
    val loadingBackgroundColor: String? = null,

    @Json(name = "loadingIndicatorColor")
    val loadingIndicatorColor: String? = null,

    val darkMode: Boolean = false,

    val consumer: Map<String, String> = emptyMap(),

    val focusGroupId: String? = null,

    @Json(name = "termsAccepted")
    val termsAccepted: Any?,

    val productLoadEvent: ProductLoadEvent? = null,

    var activeSlide: Map<String, Any>? = null,

    @Json(name = "openHeaderIds")
    var openHeaderIds: Any? = null,

    var orientation: String = "portrait"
) {
    // The screen's form inputs (form id to value) as the user sets them; flow hand-offs read them.
    var formStates: Map<String, Any>? = null


    // Looks up a property by name via reflection; a null value reads as "", an unknown name as null.
    internal fun getValue(variableName: String): Any? {
        return com.mirivan.api.model.paywall.InitialState::class
            .memberProperties
            .find { it.name == variableName }
            ?.let {
                // Lets the lookup read properties that are not public.
                it.isAccessible = true
                // A null property and an empty string both come back as "", so callers cannot tell
                // them apart.
                it.get(this) ?: ""
            }
    }

    internal fun setActiveSlide(slide: Map<String, Any>) {
        activeSlide = slide
    }
}
