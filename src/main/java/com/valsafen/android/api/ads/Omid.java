package com.valsafen.android.api.ads;

/** Open Measurement: the views over the player that ad viewability measuring should ignore. */
public interface Omid {
    void addFriendlyObstruction(OmidFriendlyObstruction obstruction);

    void removeAllFriendlyObstructions();
}
