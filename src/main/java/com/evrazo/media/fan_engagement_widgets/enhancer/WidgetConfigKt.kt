/*
 * Makes a nullable routing key available to a composable subtree, which WidgetConfig.getRoutingKey
 * reads back.
 */
@file:JvmName("WidgetConfigKt")

package com.evrazo.media.fan_engagement_widgets.enhancer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

/**
 * The default throws, so reading outside a WidgetConfig fails, while a provided null comes back as
 * null.
 */
internal val LocalRoutingKey = compositionLocalOf<String?> {
    error("No RoutingKey provided")
}

@Composable
fun WidgetConfig(
    routingKey: String? = null,
    content: @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalRoutingKey provides routingKey) {
        content()
    }
}
