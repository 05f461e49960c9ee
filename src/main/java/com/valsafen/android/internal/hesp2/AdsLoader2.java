package com.valsafen.android.internal.hesp2;

import org.jetbrains.annotations.NotNull;

public final class AdsLoader2 {

    @NotNull
    static final Object PERIOD_UID = new Object();

    public static final long computeLiveOffset(HespPresentation hespPresentation) {
        ug.a_2.a_3 companion = ug.a_2.j;
        // The creation date is in milliseconds and current time in seconds; each is tagged with
        // its own unit first.
        return ug.a_2.G(ug.c_2.t(hespPresentation.getParent().creationDateAsDate().getTime(), ug.d_2.MILLISECONDS), ug.c_2.r(hespPresentation.getCurrentTime().toNumber(), ug.d_2.SECONDS));
    }
}
