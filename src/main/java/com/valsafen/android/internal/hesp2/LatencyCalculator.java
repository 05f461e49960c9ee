package com.valsafen.android.internal.hesp2;

import android.os.SystemClock;

import org.jetbrains.annotations.Nullable;

public final class LatencyCalculator {

    @Nullable
    private ug.a_2 emsgBasedServerLivePointAudioOffset;

    @Nullable
    private ug.a_2 emsgBasedServerLivePointVideoOffset;

    @Nullable
    private ug.a_2 manifestBasedServerLivePointOffset;

    @Nullable
    public final ug.a_2 estimatedServerCurrentTime_FghU774() {
        // The manifest offset is used only when this pick from the two emsg offsets is null; with
        // none set the result is null.
        ug.a_2 offset = (ug.a_2) kotlin.collections.v_2.J0(kotlin.collections.v_2.s(new ug.a_2[]{this.emsgBasedServerLivePointVideoOffset, this.emsgBasedServerLivePointAudioOffset}));
        if (offset == null) {
            offset = this.manifestBasedServerLivePointOffset;
            if (offset == null) {
                return null;
            }
        }
        long offsetValue = offset.Q();
        ug.a_2.a_3 companion = ug.a_2.j;
        // The local clock here is elapsedRealtime, milliseconds since boot including deep sleep.
        return ug.a_2.f(ug.a_2.H(ug.c_2.t(SystemClock.elapsedRealtime(), ug.d_2.MILLISECONDS), offsetValue));
    }

    /**
     * The manifest-based offset is kept, so after reset the estimate falls back to it instead of
     * returning null.
     */
    public final void reset() {
        this.emsgBasedServerLivePointAudioOffset = null;
        this.emsgBasedServerLivePointVideoOffset = null;
    }

    public final void setLocalAbsoluteTimeAndServerMediaTimeEmsgAudioReference_QTBD994(long localAbsoluteTimeMs, long mediaTimeOnServer) {
        this.emsgBasedServerLivePointAudioOffset = ug.a_2.f(ug.a_2.G(mediaTimeOnServer, localAbsoluteTimeMs));
    }

    public final void setLocalAbsoluteTimeAndServerMediaTimeEmsgVideoReference_QTBD994(long localAbsoluteTimeMs, long mediaTimeOnServer) {
        this.emsgBasedServerLivePointVideoOffset = ug.a_2.f(ug.a_2.G(mediaTimeOnServer, localAbsoluteTimeMs));
    }

    public final void setLocalAbsoluteTimeAndServerMediaTimeManifestReference_QTBD994(long localAbsoluteTimeMs, long mediaTimeOnServerMs) {
        this.manifestBasedServerLivePointOffset = ug.a_2.f(ug.a_2.G(mediaTimeOnServerMs, localAbsoluteTimeMs));
    }
}
