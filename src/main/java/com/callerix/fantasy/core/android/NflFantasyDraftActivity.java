/*
 * Base type for draft feed entries; each subclass sets mType in its constructor, so callers can
 * branch on getType before casting.
 */
package com.callerix.fantasy.core.android;

public class NflFantasyDraftActivity {
    public enum Type {
        MESSAGE(0),
        PICK(1),
        LM(2);

        private int mValue;

        private Type(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    protected Type mType;

    public Type getType() {
        return mType;
    }
}
