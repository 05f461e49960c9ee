package com.valsafen.android.api.abr;

/** How the ABR picks a quality: by bandwidth, the highest, or the lowest. */
public enum AbrStrategyType {
    BANDWIDTH, QUALITY, PERFORMANCE
}
