/*
 * Resolves a fixed list of integration factory class names by reflection and lets a view add the
 * integration each factory produces to its player. The list is built once, on first access, and
 * keeps only the classes present on the classpath. A listed class that exists but is not a Kotlin
 * object makes that first access throw.
 */
package com.valsafen.android.internal.integrations

import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.internal.integration.IntegrationFactory
import kotlin.reflect.KClass

/**
 * Returns null only when the class is absent. A class that exists but does not implement
 * IntegrationFactory fails in asSubclass with ClassCastException, which is not caught here.
 */
private fun loadIntegrationFactory(integrationClassName: String): IntegrationFactory? {
    val integrationClass: KClass<out IntegrationFactory>
    try {
        integrationClass =
            Class.forName(integrationClassName).asSubclass(IntegrationFactory::class.java).kotlin
    } catch (e: ClassNotFoundException) {
        return null
    }
    // objectInstance is null for any class that is not declared as a Kotlin object, so such a
    // class is rejected instead of being instantiated.
    return integrationClass.objectInstance
        ?: throw IllegalStateException("Integration must be a singleton object that implements IntegrationFactory")
}

val availableIntegrations: List<IntegrationFactory> by lazy {
    listOf<String>(
        "com.valsafen.android.api.ads.ima.GoogleImaIntegrationFactory",
        "com.valsafen.android.api.ads.dai.GoogleDaiIntegrationFactory",
        "com.valsafen.android.api.ads.mediatailor.MediaTailorIntegrationFactory",
        "com.valsafen.android.api.ads.theoads.TheoAdsIntegrationFactory",
        "com.valsafen.android.api.cast.CastIntegrationFactory",
        "com.valsafen.android.api.millicast.MillicastIntegrationFactory",
    ).mapNotNull { integrationClassName ->
        loadIntegrationFactory(integrationClassName)
    }
}

internal fun ValsaFenView.addAutomaticIntegrations() {
    for (integration in availableIntegrations) {
        // A factory may return null to add nothing for this view; that result is skipped.
        integration.createIntegration(this)?.let { player.addIntegration(it) }
    }
}
