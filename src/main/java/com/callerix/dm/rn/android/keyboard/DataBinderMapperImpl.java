package com.callerix.dm.rn.android.keyboard;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created with zero initial capacity and holds no layout ids.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(0);
}
