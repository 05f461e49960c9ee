// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: the app's ad player. This
// service plays no ad, so it calls none of a player's members.
package com.google.ads.interactivemedia.v3.api.player;

public interface VideoAdPlayer {
}
