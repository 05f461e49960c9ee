package com.valsafen.android.api.ads;

import com.valsafen.android.api.error.ErrorCode;
import java.util.List;

/** What a server-side ad integration calls to tell the player of its ads and their playback. */
public interface ServerSideAdIntegrationController {
    String getIntegration();

    List<? extends Ad> getAds();

    List<? extends AdBreak> getAdBreaks();

    AdBreak createAdBreak(AdBreakInit props);

    Ad createAd(AdInit props, AdBreak adBreak);

    void updateAd(Ad ad, AdInit props);

    void updateAdBreak(AdBreak adBreak, AdBreakInit props);

    void updateAdProgress(Ad ad, double progress);

    void beginAd(Ad ad);

    void endAd(Ad ad);

    void skipAd(Ad ad);

    void removeAd(Ad ad);

    void removeAdBreak(AdBreak adBreak);

    void removeAllAds();

    void error(Throwable error);

    void fatalError(Throwable error, ErrorCode code);
}
