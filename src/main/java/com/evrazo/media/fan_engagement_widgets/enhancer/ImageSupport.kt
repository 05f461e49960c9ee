/*
 * Builds a Coil image loader that can decode SVGs and keeps a disk cache in the app's cache
 * directory. It then hands that loader to the wrapped content through LocalImageLoader.
 */
package com.evrazo.media.fan_engagement_widgets.enhancer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.disk.DiskCache

/**
 * Defaults to null, so any read outside ImageSupport gets null rather than an exception.
 */
val LocalImageLoader = staticCompositionLocalOf<ImageLoader?> { null }

@Composable
fun ImageSupport(content: @Composable () -> Unit) {
    val context = LocalContext.current
    val imageLoader = ImageLoader.Builder(context)
        .components(
            ComponentRegistry.Builder()
                .add(SvgDecoder.Factory())
                .build()
        )
        .diskCache {
            // The cache lives in an image_cache folder under context.cacheDir.
            DiskCache.Builder()
                .directory(context.cacheDir.resolve("image_cache"))
                .build()
        }
        .build()

    CompositionLocalProvider(LocalImageLoader provides imageLoader) {
        content()
    }
}
