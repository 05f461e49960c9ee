/*
 * Exposes a TheoLiveIntegration through the public TheoLive interface. It rebroadcasts every
 * integration event from its own dispatcher and forwards goLive and channel preloading to the
 * integration.
 */
package com.valsafen.android.internal.theolive

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.player.theolive.TheoLive
import com.valsafen.android.internal.contentplayer.TheoLiveIntegration
import com.valsafen.android.internal.event2.EventDispatcher2
import publications.PublicationPromise
import theoliveevents.TheoLiveEvent

class TheoLiveAdapter(
  private val theoLive: TheoLiveIntegration,
) : EventDispatcher2<TheoLiveEvent>(), TheoLive {

  /**
   * The forwarding listener is attached at construction, so events from the integration reach this
   * adapter's listeners from the start.
   */
  init {
    theoLive.events.addAllEventListener(object : EventListener<TheoLiveEvent> {
      override fun handleEvent(event: TheoLiveEvent) {
        dispatchEvent(event)
      }
    })
  }

  override fun goLive() {
    theoLive.hespApi.goLive()
  }

  /**
   * The channel ids are passed straight to preloadPublications, and its promise is returned as is.
   */
  override fun preloadChannels(channelIds: List<String>): PublicationPromise {
    return theoLive.preloadPublications(channelIds)
  }
}
