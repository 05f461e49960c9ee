/*
 * Uses the same pattern: its private layout-id table starts empty at class load, and nothing in
 * this class adds to it.
 */
package com.callerix.dm.rn.android.screenui;

import android.util.SparseIntArray;

import androidx.databinding.c_2;

public class DataBinderMapperImpl extends c_2 {
    private static final SparseIntArray LAYOUT_IDS;

    static {
        LAYOUT_IDS = new SparseIntArray(0);
    }
}
