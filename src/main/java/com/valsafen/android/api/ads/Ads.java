/*
 * Declares the player's ads API, which is also the dispatcher for AdsEvent listeners. Ads enter
 * either by scheduling an ad description or through a server-side integration registered under an
 * id with its factory.
 */
package com.valsafen.android.api.ads;

import androidx.annotation.Nullable;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.ads.AdsEvent;
import com.valsafen.android.api.source.addescription.AdDescription;
import java.util.List;

/** The player's ads: scheduling, what plays now, skipping, OMID and server-side integrations. */
public interface Ads extends EventDispatcher<AdsEvent<?>> {
    Omid getOmid();

    void schedule(AdDescription adDescription);

    List<Ad> getScheduledAds();

    @Nullable
    AdBreak getCurrentAdBreak();

    List<Ad> getCurrentAds();

    boolean isPlaying();

    void skip();

    void registerServerSideIntegration(String integrationId, ServerSideAdIntegrationFactory integrationFactory);
}
