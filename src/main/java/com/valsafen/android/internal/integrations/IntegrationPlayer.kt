/*
 * Wraps a content player and keeps at most one integration per type from a fixed supported set,
 * ordered by priority; integrations of other types go to the superclass. Adding an integration
 * registers it with the lifecycle dispatcher, the ads, and the content player registry, depending
 * on which interfaces it implements. Routable integrations form a chain in which each one is
 * backed by the next one's player, and the last one is backed by the wrapped player. The first
 * one's player is swapped in as the active player. Removal undoes these steps, relinks the chain
 * and destroys a routable integration asynchronously, while destroy tears down the superclass,
 * then the integrations, then the ads.
 */
package com.valsafen.android.internal.integrations

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.ads.AdsIntegration
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.common.binarySearchInsertIndex
import com.valsafen.android.internal.contentplayer.ContentPlayerRegistry
import com.valsafen.android.internal.contentplayer.RoutingContentPlayer
import com.valsafen.android.internal.integration.RoutableIntegration
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerErrorDispatcher
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener
import java.util.EnumSet
import java.util.concurrent.CopyOnWriteArrayList

internal class IntegrationPlayer(
    private val contentPlayer: ContentPlayer,
    private val lifecycleManager: ActivityLifeCycleDispatcher,
    internal val ads: AdsImpl,
    private val contentPlayerRegistry: ContentPlayerRegistry,
) : RoutingContentPlayer(contentPlayer), ContentPlayerErrorDispatcher {
    companion object {
        /**
         * Types outside this set, such as CAST, are handed to the superclass on add, remove and
         * lookup.
         */
        private val SUPPORTED_INTEGRATIONS = EnumSet.of(
            IntegrationType.GOOGLE_IMA,
            IntegrationType.GOOGLE_DAI,
            IntegrationType.ANALYTICS,
            IntegrationType.AWS_MEDIATAILOR,
            IntegrationType.THEO_ADS,
            IntegrationType.MEDIA3,
            IntegrationType.MILLICAST,
            IntegrationType.THEO_LIVE,
        )
    }

    /**
     * Only dispatchErrorEvent sets this here, and getError gives it precedence over the superclass
     * error.
     */
    private var _error: String? = null
    val integrations = CopyOnWriteArrayList<Integration>()
    /**
     * A by-type index of integrations for getIntegration, updated alongside the list on add and
     * remove.
     */
    private val integrationByType: MutableMap<IntegrationType, Integration> = mutableMapOf<IntegrationType, Integration>()
    val routableIntegrations = CopyOnWriteArrayList<RoutableIntegration>()

    init {
        // Ads errors come back through dispatchErrorEvent, so they are recorded for getError and
        // dispatched as events.
        ads.errorDispatcher = this
    }

    /**
     * Splices the integration into the player chain. For example, with routable A then B,
     * inserting C between them backs C onto B's player and rebacks A onto C's. If C is inserted at
     * the front, its player is swapped in as the active player instead. setup runs only after the
     * backing player is wired.
     */
    private fun insertRoutableIntegration(integration: RoutableIntegration) {
        val insertionIndex = routableIntegrations.binarySearchInsertIndex(integration, compareIntegrationByPriority)
        val lowerIntegration = routableIntegrations.getOrNull(insertionIndex - 1)
        val upperIntegration = routableIntegrations.getOrNull(insertionIndex)
        routableIntegrations.add(insertionIndex, integration)
        integration.setBackingPlayer(upperIntegration?.contentPlayer ?: contentPlayer)
        if (lowerIntegration != null) {
            lowerIntegration.setBackingPlayer(integration.contentPlayer)
        } else {
            swapPlayer(integration.contentPlayer)
        }
        integration.setup()
    }

    internal fun removeAllIntegrations(callback: () -> Unit = {}) {
        // A copied deque lets removals change integrations without disturbing the walk.
        removeIntegrationsSequentially(ArrayDeque(integrations), callback)
    }

    private fun removeIntegrationsSequentially(
        remaining: ArrayDeque<Integration>,
        callback: () -> Unit,
    ) {
        // Each removal starts only after the previous one calls back; an empty deque calls back at
        // once.
        val integration = remaining.removeFirstOrNull() ?: return callback()

        removeIntegrationInternal(integration) {
            removeIntegrationsSequentially(remaining, callback)
        }
    }

    private fun removeIntegrationInternal(
        integration: Integration,
        callback: () -> Unit,
    ) {
        if (!isSupported(integration)) {
            super.removeIntegration(integration)
            return callback()
        }
        // Removing an integration that is not present just calls back, so a repeated removal does
        // nothing.
        if (!integrations.remove(integration)) return callback()
        integrationByType.remove(integration.type)
        if (integration is LifeCycleListener) {
            lifecycleManager.removeListener(integration)
        }
        if (integration is AdsIntegration) {
            ads.removeIntegration(integration)
        }
        if (integration is ContentPlayerFactory) {
            contentPlayerRegistry.unregister(integration)
        }
        if (integration is RoutableIntegration) {
            removeRoutableIntegration(integration, callback)
        } else {
            callback()
        }
    }

    private fun removeRoutableIntegration(
        integration: RoutableIntegration,
        callback: () -> Unit,
    ) {
        val index = routableIntegrations.indexOf(integration)
        val lowerIntegration = routableIntegrations.getOrNull(index - 1)
        val upperIntegration = routableIntegrations.getOrNull(index + 1)
        // The neighbours are read before removeAt shifts the indices.
        val upperPlayer = upperIntegration?.contentPlayer ?: contentPlayer
        routableIntegrations.removeAt(index)
        // Once the player is destroyed, the chain is not relinked and the integration is not
        // destroyed here.
        if (isDestroyed) {
            return callback()
        }
        if (lowerIntegration != null) {
            lowerIntegration.setBackingPlayer(upperPlayer)
        } else {
            swapPlayer(upperPlayer)
        }
        // The callback waits for the forced destroy, which lets sequential removal chain on it.
        integration.destroy(true) { callback() }
    }

    fun isSupported(integration: Integration) = SUPPORTED_INTEGRATIONS.contains(integration.type)

    fun onPlayerReset() {}

    override fun addIntegration(integration: Integration) {
        ensureNotDestroyed()
        if (!isSupported(integration)) {
            return super.addIntegration(integration)
        }
        // The previous integration of the same type goes through the public removeIntegration. For
        // a routable one, its destroy may still be finishing when the new one is added.
        integrations.firstOrNull {
            it.type == integration.type
        }?.let { presentIntegration ->
            removeIntegration(presentIntegration)
        }
        // The list stays sorted by priority, in the same order as routableIntegrations.
        integrations.add(
            integrations.binarySearchInsertIndex(integration, compareIntegrationByPriority),
            integration
        )
        integrationByType[integration.type] = integration
        if (integration is LifeCycleListener) {
            lifecycleManager.addListener(integration)
        }
        if (integration is AdsIntegration) {
            ads.addIntegration(integration)
        }
        if (integration is ContentPlayerFactory) {
            contentPlayerRegistry.register(integration)
        }
        if (integration is RoutableIntegration) {
            insertRoutableIntegration(integration)
        }
    }

    override fun destroy(force: Boolean, callback: ResultCallback<Void>?) {
        // Order: superclass destroy, then every integration one by one, then ads, then the
        // callback with null.
        super.destroy(force) {
            removeAllIntegrations {
                ads.destroy { callback?.onResult(null) }
            }
        }
    }

    override fun dispatchErrorEvent(event: ErrorEvent) {
        _error = event.errorObject.message
        dispatchEvent(event)
    }

    override fun getError(): String? = _error ?: super.getError()

    /**
     * Supported types resolve from the local map first, and anything missing falls back to the
     * superclass.
     */
    override fun getIntegration(integrationType: IntegrationType): Integration? = integrationByType[integrationType] ?: super.getIntegration(integrationType)

    override fun removeIntegration(integration: Integration) {
        ensureNotDestroyed()
        removeIntegrationInternal(integration) {}
    }

    override fun setSource(
        description: SourceDescription?,
        config: ValsaFenConfig,
        callback: ResultCallback<Void>?
    ) {
        // After a reset, the ads see the source first, and the description they hand back is what
        // the superclass loads.
        reset { ads.setSource(description) { super.setSource(it, config, callback) } }
    }
}
