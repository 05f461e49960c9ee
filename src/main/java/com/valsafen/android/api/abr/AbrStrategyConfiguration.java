/*
 * Holds an immutable ABR strategy built through its nested builder. The private constructor leaves
 * the builder as the only way to make one, and build() copies the builder's current type and
 * metadata into a new instance.
 */
package com.valsafen.android.api.abr;

import androidx.annotation.Nullable;

/** An ABR strategy: its type (bandwidth by default) and optional metadata. */
public final class AbrStrategyConfiguration {
    private final AbrStrategyType type;
    @Nullable private final AbrStrategyMetadata metadata;

    private AbrStrategyConfiguration(AbrStrategyType type, @Nullable AbrStrategyMetadata metadata) {
        this.type = type;
        this.metadata = metadata;
    }

    public AbrStrategyType getType() {
        return type;
    }

    @Nullable
    public AbrStrategyMetadata getMetadata() {
        return metadata;
    }

    public static final class Builder {
        /**
         * Without setType, build() yields a BANDWIDTH strategy. Metadata stays null unless it is
         * set, and setType(null) is stored as it is.
         */
        private AbrStrategyType type = AbrStrategyType.BANDWIDTH;
        @Nullable private AbrStrategyMetadata metadata;

        public Builder setType(AbrStrategyType type) {
            this.type = type;
            return this;
        }

        public Builder setMetadata(@Nullable AbrStrategyMetadata metadata) {
            this.metadata = metadata;
            return this;
        }

        public AbrStrategyConfiguration build() {
            return new AbrStrategyConfiguration(type, metadata);
        }
    }
}
