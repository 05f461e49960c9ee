// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: a view over the ad that the ad's viewability measure ignores.
package com.google.ads.interactivemedia.v3.api;

import android.view.View;

public interface FriendlyObstruction {
    View getView();

    FriendlyObstructionPurpose getPurpose();

    String getDetailedReason();
}
