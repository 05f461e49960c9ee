/*
 * Reads the routing key from the nearest enclosing WidgetConfig composable.
 */
package com.evrazo.media.fan_engagement_widgets.enhancer

import androidx.compose.runtime.Composable

object WidgetConfig {
    @Composable
    fun getRoutingKey(): String? = LocalRoutingKey.current
}
