/*
 * Abstract holder for a search edit text and a progress bar. Both are stored once from the
 * constructor as public final fields, after the local field count goes to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import com.bradatra.android.mamo.ui.views.SearchEditText;

public abstract class SearchEditBase extends androidx.databinding.ViewDataBinding {

  public final SearchEditText searchEditText;

  public final ProgressBar progressBar;

  public SearchEditBase(Object bindingComponent, View root, int localFieldCount,
      SearchEditText searchEditText, ProgressBar progressBar) {
    super(bindingComponent, root, localFieldCount);
    this.searchEditText = searchEditText;
    this.progressBar = progressBar;
  }
}
