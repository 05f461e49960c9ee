/*
 * Draft activity of type LM that carries only a message string, fixed at construction.
 */
package com.callerix.fantasy.core.android;

public class NflFantasyDraftActivityLm extends NflFantasyDraftActivity {
    public static final String TAG = "NflFantasyDraftActivityLm";

    private String mMessage;

    public NflFantasyDraftActivityLm(String message) {
        mType = NflFantasyDraftActivity.Type.LM;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
