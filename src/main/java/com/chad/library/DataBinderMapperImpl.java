/*
 * A data-binding mapper that answers every layout lookup with no binding (null, or 0 for a tag).
 * Its only real work is turning its binding property ids back into names through a small static
 * table.
 */
package com.chad.library;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Mapper of this module: it binds no layouts of its own, so only its binding property names are known.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id missing from the table gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    /**
     * The table is filled once, when the inner class is first used. Its capacity of 2 matches its
     * two entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.startHelper, "startHelper");
    }
  }
}
