/*
 * Holds a swipe-refresh container with a progress bar, a list and a request view, stored once by
 * the constructor; StartPageBinding2 supplies them and tints the progress bar.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bradatra.android.mamo.ui.views.RequestView;

public abstract class RefreshableListBinding extends androidx.databinding.ViewDataBinding {
    public final ProgressBar loadingProgress;
    public final RecyclerView startList;
    public final RequestView errorView;
    public final SwipeRefreshLayout refreshLayout;

    /**
     * The parameter order is loading bar, list, error view, then refresh layout, and subclasses
     * must follow it when casting mapped slots.
     */
    public RefreshableListBinding(Object bindingComponent, View root, int localFieldCount, ProgressBar loadingProgress, RecyclerView startList, RequestView errorView, SwipeRefreshLayout refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.loadingProgress = loadingProgress;
        this.startList = startList;
        this.errorView = errorView;
        this.refreshLayout = refreshLayout;
    }
}
