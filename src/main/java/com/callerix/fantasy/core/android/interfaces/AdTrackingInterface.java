/*
 * Contract for objects that supply ad-tracking data. The nested AdTrackingData holds two tracking
 * levels and two ad levels as public mutable strings.
 */
package com.callerix.fantasy.core.android.interfaces;

import com.callerix.fantasy.core.android.helpers.TrackingHelper;

public interface AdTrackingInterface {
	AdTrackingData getAdTrackingData();

    static class AdTrackingData {
        public String trackingLevel1;
        public String trackingLevel2;
        public String adLevel1;
        public String adLevel2;

        public AdTrackingData(String trackingLevel1, String trackingLevel2, String adLevel1, String adLevel2) {
            this.trackingLevel1 = trackingLevel1;
            this.trackingLevel2 = trackingLevel2;
            this.adLevel1 = adLevel1;
            this.adLevel2 = adLevel2;
        }

        /**
         * Only the two tracking levels go into the hierarchy, in order level 1 then level 2. The
         * ad levels are not used here.
         */
        public String getTrackingHierarchy() {
            return TrackingHelper.getFullHierarchy(new String[] {
                    trackingLevel1,
                    trackingLevel2 }
            );
        }
    }
}
