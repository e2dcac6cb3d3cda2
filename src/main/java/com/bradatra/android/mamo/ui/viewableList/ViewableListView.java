/*
 * Describes a list screen that loads its data with an optional query and can be refreshed. Callers
 * that leave out the query reach loadData with null.
 */
package com.bradatra.android.mamo.ui.viewableList;

import base.BaseView;

public interface ViewableListView extends BaseView {

  public abstract class ViewableListViewDefaults {
    public static void loadData$default(
      ViewableListView viewableListView,
      String query,
      int mask,
      Object marker
    ) {
      if (marker != null) {
        throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: loadData"
        );
      }
      // Only bit 1 is read, so mask 1 sends null.
      if ((mask & 1) != 0) {
        query = null;
      }
      viewableListView.loadData(query);
    }
  }

  void loadData(String query);

  void refresh();
}
