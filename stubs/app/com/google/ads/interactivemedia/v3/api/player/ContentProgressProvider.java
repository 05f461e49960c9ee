// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: where the app's content is, asked by the service.
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {
    VideoProgressUpdate getContentProgress();
}
