/*
 * Links this module into data binding's chain of mappers. Its own lookups find nothing, and
 * collectDependencies hands over the mappers of the base adapters and of the common module, which
 * resolve the layouts.
 */
package com.bradatra.mamo.common_mobile;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding mapper for the common_mobile module. It holds no layouts of its own, so every lookup
 * returns null or 0 and the layouts of the modules it depends on resolve through their mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known, as _all; any other id gives null from the SparseArray.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bradatra.android.mamo.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so the key table is built only when convertBrIdToString first touches
   * it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
