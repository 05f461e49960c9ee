/*
 * Sets up an empty, zero-capacity SparseIntArray of layout ids once, when the class loads.
 */
package com.callerix.dm.rn.android.modules.pal;

import android.util.SparseIntArray;

import androidx.databinding.c_2;

public class DataBinderMapperImpl extends c_2 {
    private static final SparseIntArray LAYOUT_IDS;

    static {
        LAYOUT_IDS = new SparseIntArray(0);
    }
}
