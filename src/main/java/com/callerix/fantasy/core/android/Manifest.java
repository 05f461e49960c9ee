/*
 * Declares the two custom permission names of this package as string constants inside a nested
 * permission class.
 */
package com.callerix.fantasy.core.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.callerix.fantasy.core.android.permission.C2D_MESSAGE";
        public static final String RECEIVE_ADM_MESSAGE = "com.callerix.fantasy.core.android.permission.RECEIVE_ADM_MESSAGE";
    }
}
