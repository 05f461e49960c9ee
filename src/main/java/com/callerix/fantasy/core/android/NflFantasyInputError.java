package com.callerix.fantasy.core.android;

/**
 * One field-level input error of a webservice response: the error's id and its message.
 */
public class NflFantasyInputError {
    private String mId;
    private String mMessage;

    public NflFantasyInputError(String id, String message) {
        mId = id;
        mMessage = message;
    }

    public String getId() {
        return mId;
    }

    public String getMessage() {
        return mMessage;
    }
}
