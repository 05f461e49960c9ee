package com.valsafen.android.internal.hesp2;

public final class HespConstants {
    static final long MANIFEST_REFRESH_INTERVAL;

    static {
        ug.a_2.a_3 companion = ug.a_2.j;
        // One second, built once when the class loads.
        MANIFEST_REFRESH_INTERVAL = ug.c_2.s(1, ug.d_2.SECONDS);
    }
}
