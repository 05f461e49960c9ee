// Stand-in for React Native's @ReactProp: marks a view manager's setter for one JS prop.
package com.facebook.react.uimanager.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ReactProp(
    val name: String,
    val customType: String = "__default_type__",
    val defaultDouble: Double = 0.0,
    val defaultFloat: Float = 0f,
    val defaultInt: Int = 0,
    val defaultLong: Long = 0L,
    val defaultBoolean: Boolean = false
)
