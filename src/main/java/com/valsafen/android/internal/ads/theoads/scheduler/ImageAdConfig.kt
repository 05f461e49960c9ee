/*
 * Bundles image ad settings: a template loader, the image formats in order svg then png, and a
 * string map that starts empty.
 */
package com.valsafen.android.internal.ads.theoads.scheduler

import com.valsafen.android.internal.ads.theoads.image.GamTemplateLoader
import com.valsafen.android.internal.network.InterceptingNetwork

internal class ImageAdConfig(
    network: InterceptingNetwork,
    val gamPropertiesResolver: GamTemplateLoader,
) {

    /**
     * Builds the loader from the same network, so callers need pass only one argument.
     */
    constructor(network: InterceptingNetwork) : this(network, GamTemplateLoader(network))

    val formats: List<String> =
        listOf("svg", "png")

    var cache: Map<String, String> = mapOf()
}
