/*
 * Abstract holder for a search filter list. The constructor stores the RecyclerView and its
 * LinearLayout container in public final fields, which SearchFiltersBinding fills from slots 3 and
 * 2.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchFiltersBaseBinding extends ViewDataBinding {

    public SearchFiltersBaseBinding(Object obj, View view, int i, RecyclerView recyclerView, LinearLayout linearLayout) {
        super(obj, view, i);
        this.searchFiltersRecyclerView = recyclerView;
        this.searchFiltersContainer = linearLayout;
    }

    public final RecyclerView searchFiltersRecyclerView;
    public final LinearLayout searchFiltersContainer;
}
