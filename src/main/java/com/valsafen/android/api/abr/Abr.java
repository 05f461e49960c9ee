package com.valsafen.android.api.abr;

/** The player's adaptive bitrate settings: the strategy and the target buffer in seconds. */
public interface Abr {
    AbrStrategyConfiguration getAbrStrategy();

    void setAbrStrategy(AbrStrategyConfiguration abrStrategyConfiguration);

    int getTargetBuffer();

    void setTargetBuffer(int targetBuffer);
}
