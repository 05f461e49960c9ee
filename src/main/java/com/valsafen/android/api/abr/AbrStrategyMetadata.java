/*
 * Holds an immutable, optional starting bitrate, made only through the nested builder since the
 * constructor is private.
 */
package com.valsafen.android.api.abr;

import androidx.annotation.Nullable;

/** Extra data of a strategy: the bitrate to start with. */
public final class AbrStrategyMetadata {
    /**
     * Boxed Integer so that null can mean no bitrate was given; build() without setBitrate yields
     * null.
     */
    @Nullable private final Integer bitrate;

    private AbrStrategyMetadata(@Nullable Integer bitrate) {
        this.bitrate = bitrate;
    }

    @Nullable
    public Integer getBitrate() {
        return bitrate;
    }

    public static final class Builder {
        @Nullable private Integer bitrate;

        public Builder setBitrate(@Nullable Integer bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        public AbrStrategyMetadata build() {
            return new AbrStrategyMetadata(bitrate);
        }
    }
}
