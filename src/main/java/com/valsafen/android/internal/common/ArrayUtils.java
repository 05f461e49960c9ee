/*
 * Treats a null long array and a zero-length one alike as empty.
 */
package com.valsafen.android.internal.common;

import org.jetbrains.annotations.Nullable;

public final class ArrayUtils {
    public static final boolean isNullOrEmpty(@Nullable long[] array) {
        return array == null || array.length == 0;
    }
}
