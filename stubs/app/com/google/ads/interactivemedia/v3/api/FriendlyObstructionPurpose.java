// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: why a view lies over the ad.
package com.google.ads.interactivemedia.v3.api;

public enum FriendlyObstructionPurpose { VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER }
