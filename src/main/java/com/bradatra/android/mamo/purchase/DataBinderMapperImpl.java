/*
 * Maps data binding layouts and variable ids for the purchase module, and gives the binding
 * runtime three other mappers to consult. No layouts are registered in this class, and the only
 * variable name it knows is the catch-all id 0.
 */
package com.bradatra.android.mamo.purchase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public List collectDependencies() {
    // Returns the mappers of the modules this one depends on, so their layouts can be resolved
    // too. The capacity of 3 fits the three entries.
    ArrayList arrayList = new ArrayList(3);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    arrayList.add(new com.bradatra.android.mamo.common.DataBinderMapperImpl());
    arrayList.add(new com.bradatra.mamo.common_mobile.DataBinderMapperImpl());
    return arrayList;
  }

  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so an unmapped layout id returns null here.
    int tag = layoutIds.get(layoutId);
    if (tag <= 0) {
      return null;
    }
    Object tagObj = view.getTag();
    // A mapped layout still needs a tagged root view. A missing tag throws RuntimeException.
    if (tagObj == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    int tag = layoutIds.get(layoutId);
    if (tag <= 0) {
      return null;
    }
    Object tagObj = views[0].getTag();
    if (tagObj == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
