/*
 * Holds a THEOLive configuration as two values fixed at construction: an external session id,
 * which may be null, and a flag that disables analytics.
 */
package com.valsafen.android.internal.theolive.model;

import com.valsafen.android.api.theolive.THEOLiveConfig;

import org.jetbrains.annotations.Nullable;

public final class THEOLiveConfigImpl implements THEOLiveConfig {

    @Nullable
    private final String externalSessionId;
    private final boolean analyticsDisabled;

    /**
     * Nothing is validated; a null session id is stored as given and returned as null by
     * getExternalSessionId.
     */
    public THEOLiveConfigImpl(@Nullable String externalSessionId, boolean analyticsDisabled) {
        this.externalSessionId = externalSessionId;
        this.analyticsDisabled = analyticsDisabled;
    }

    @Override // com.valsafen.android.api.theolive.THEOLiveConfig
    public boolean getAnalyticsDisabled() {
        return analyticsDisabled;
    }

    @Nullable
    @Override // com.valsafen.android.api.theolive.THEOLiveConfig
    public String getExternalSessionId() {
        return externalSessionId;
    }
}
