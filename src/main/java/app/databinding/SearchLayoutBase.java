/*
 * Abstract holder for a search screen's three parts: the history, input and results layouts,
 * stored as public final fields. A subclass supplies them through the constructor, which first
 * passes the local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import com.bradatra.android.mamo.ui.search.SearchHistoryLayout;
import com.bradatra.android.mamo.ui.search.SearchInputLayout;
import com.bradatra.android.mamo.ui.search.SearchResultsLayout;

public abstract class SearchLayoutBase extends androidx.databinding.ViewDataBinding {

  public final SearchHistoryLayout historyLayout;

  public final SearchInputLayout inputLayout;

  public final SearchResultsLayout resultsLayout;

  public SearchLayoutBase(Object bindingComponent, View root, int localFieldCount,
      SearchHistoryLayout historyLayout, SearchInputLayout inputLayout,
      SearchResultsLayout resultsLayout) {
    super(bindingComponent, root, localFieldCount);
    this.historyLayout = historyLayout;
    this.inputLayout = inputLayout;
    this.resultsLayout = resultsLayout;
  }
}
