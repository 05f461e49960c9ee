package com.valsafen.android.internal.ads2

import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.api.ads.Omid
import com.valsafen.android.api.ads.ServerSideAdIntegrationFactory
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.internal.ads.AdsIntegration
import com.valsafen.android.internal.ads3.ServerSideAdIntegrationControllerImpl
import com.valsafen.android.internal.adevent.AdErrorEventImpl
import com.valsafen.android.internal.common.ThreadUtil
import com.valsafen.android.internal.omid.OmidAdapter
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.player.ContentPlayerErrorDispatcher
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.api.event.ads.AdsEvent
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Combines client-side integrations with server-side controllers; server-side results come first
 * or take precedence in the getters.
 */
class AdsImpl : EventDispatcher2<AdsEvent<*>>(), Ads {
    private val omid = OmidAdapter()
    private val adsIntegrations = mutableListOf<AdsIntegration>()
    private val adIntegrationByType = mutableMapOf<IntegrationType, AdsIntegration>()
    private val ssaiControllers = mutableListOf<ServerSideAdIntegrationControllerImpl>()
    /**
     * Cancelled in destroy; after that, runWithCallback launches nothing and its callbacks never
     * run.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    internal lateinit var errorDispatcher: ContentPlayerErrorDispatcher

    /**
     * Adds an ads integration to the list of [adsIntegrations].
     *
     * @param integration the integration to be added
     */
    fun addIntegration(integration: AdsIntegration) {
        adsIntegrations.add(integration)
        // The map keeps one integration per type, but the list keeps every added one, so schedule
        // and skip still reach a replaced integration.
        adIntegrationByType[integration.type] = integration
    }

    fun getIntegration(integrationType: IntegrationType): AdsIntegration? {
        return adIntegrationByType[integrationType]
    }

    /**
     * Removes an ads integration from the list of [adsIntegrations].
     *
     * @param integration the integration to be removed
     */
    fun removeIntegration(integration: AdsIntegration) {
        if (adsIntegrations.remove(integration)) {
            adIntegrationByType.remove(integration.type)
        }
    }

    override fun getOmid(): Omid = omid

    override fun schedule(adDescription: AdDescription) {
        ThreadUtil.assertMainThread()
        adsIntegrations.forEach { it.schedule(adDescription) }
    }

    override fun getScheduledAds(): List<Ad> =
        ssaiControllers.flatMap { it.getScheduledAds() } +
                adsIntegrations.flatMap { it.scheduledAds }

    override fun getCurrentAdBreak(): AdBreak? =
        ssaiControllers.firstNotNullOfOrNull { it.currentAdBreak }
            ?: adsIntegrations.firstNotNullOfOrNull { it.currentAdBreak }

    override fun getCurrentAds(): List<Ad> {
        val ssaiAds = ssaiControllers.flatMap { it.currentAds }
        return ssaiAds.ifEmpty {
            // Only use the non-SSAI ads if there are no ones from SSAI.
            adsIntegrations.flatMap { it.currentAds }
        }
    }

    override fun isPlaying() =
        ssaiControllers.any { it.isAdPlaying() } ||
            adsIntegrations.any { it.isAdPlaying }

    override fun skip() {
        ThreadUtil.assertMainThread()
        ssaiControllers.forEach { it.skip() }
        adsIntegrations.forEach { it.skip() }
    }

    override fun registerServerSideIntegration(integrationId: String, integrationFactory: ServerSideAdIntegrationFactory) {
        try {
            // The controller is only kept once the factory's handler and error dispatcher are set.
            // A throwing factory or an unset errorDispatcher is reported as an ad error event
            // instead of propagating.
            ServerSideAdIntegrationControllerImpl(integrationId).also {
                it.handler = integrationFactory.build(it)
                it.errorDispatcher = errorDispatcher
                ssaiControllers += it
                // Controller events are re-dispatched to this object's listeners.
                it.addAllEventListener { event -> dispatchEvent(event) }
            }
        } catch (e: Throwable) {
            dispatchEvent(
                AdErrorEventImpl(
                    Date(),
                    null,
                    "Failed to register server-side ad integration \"$integrationId\": ${e.message}"
                )
            )
        }
    }

    fun setSource(
        source: SourceDescription?,
        callback: ResultCallback<SourceDescription?>,
    ) {
        when {
            // A null source resets all controllers and then reports null.
            source == null -> reset { callback.onResult(null) }
            // With no controllers, the callback runs at once on the calling thread.
            ssaiControllers.isEmpty() -> callback.onResult(source)
            else -> runWithCallback(callback) {
                var result: SourceDescription? = source
                // Each controller gets the original source. The last controller's result is
                // reported, and the first null stops the loop and is reported as null.
                for (controller in ssaiControllers) {
                    result = controller.setSource(source)
                    if (result == null) break
                }
                result
            }
        }
    }

    fun reset(
        callback: ResultCallback<Unit>
    ) {
        when {
            ssaiControllers.isEmpty() -> callback.onResult(null)
            else -> runWithCallback(callback) {
                for (controller in ssaiControllers) {
                    controller.resetSource()
                }
            }
        }
    }

    fun destroy(callback: ResultCallback<Unit>) {
        // Teardown runs inside the scope, so it is ordered after any block already launched.
        runWithCallback(callback) {
            // Iterate over a copy, since the controllers are cleared afterwards.
            for (controller in ssaiControllers.toList()) {
                controller.destroy()
            }
            removeAllEventListeners()
            adsIntegrations.clear()
            ssaiControllers.clear()
            scope.cancel()
        }
    }

    private fun <T> runWithCallback(
        callback: ResultCallback<T>, block: suspend CoroutineScope.() -> T
    ) {
        // The block may suspend; the callback runs on Main only after it returns a result.
        scope.launch {
            val result = block()
            withContext(Dispatchers.Main) {
                callback.onResult(result)
            }
        }
    }
}
