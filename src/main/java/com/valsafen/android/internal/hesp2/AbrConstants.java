package com.valsafen.android.internal.hesp2;

import org.jetbrains.annotations.NotNull;

public final class AbrConstants {

    @NotNull
    private static final String AUDIO_TRACK_GROUP_PREFIX = "AUD";

    @NotNull
    private static final String EMBEDDED_CC_GROUP_PREFIX = "CC";

    @NotNull
    private static final String VIDEO_TRACK_GROUP_PREFIX = "VID";

    static final long ABR_INTERVAL;

    static {
        ug.a_2.a_3 companion = ug.a_2.j;
        // Two seconds, built once when the class loads.
        ABR_INTERVAL = ug.c_2.s(2, ug.d_2.SECONDS);
    }
}
