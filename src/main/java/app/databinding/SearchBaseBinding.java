/*
 * Abstract binding for a search screen that holds the grid and list buttons, the results
 * RecyclerView, a RequestView, the collection display and searchFilter, a nested
 * SearchFiltersBaseBinding. SearchBinding2 supplies these from its bindings array and runs and
 * invalidates searchFilter together with its own bindings.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.ui.views.RequestView;

import androidx.databinding.ViewDataBinding;

public abstract class SearchBaseBinding extends ViewDataBinding {
  
  public final LinearLayout collectionDisplay;
  public final ImageView gridButton;
  public final ImageView listButton;
  public final SearchFiltersBaseBinding searchFilter;
  public final RequestView searchRequestView;
  public final RecyclerView searchResultsRecyclerView;

  public SearchBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout collectionDisplay, ImageView gridButton, ImageView listButton, SearchFiltersBaseBinding searchFilter, RequestView searchRequestView, RecyclerView searchResultsRecyclerView) {
    super(bindingComponent, root, localFieldCount);
    this.collectionDisplay = collectionDisplay;
    this.gridButton = gridButton;
    this.listButton = listButton;
    this.searchFilter = searchFilter;
    this.searchRequestView = searchRequestView;
    this.searchResultsRecyclerView = searchResultsRecyclerView;
  }
}
