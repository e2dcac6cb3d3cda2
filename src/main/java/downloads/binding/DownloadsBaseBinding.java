/*
 * Abstract holder for the downloads screen's views: an empty-state text, the RecyclerView list,
 * select-all and title texts, a ProgressBar and a themed toolbar. A subclass constructor assigns
 * them once after the ViewDataBinding base. The parameters follow the field order, and because
 * three of them are BradatraTextViews, a swapped argument still compiles.
 */
package downloads.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BaseThemedToolbar;
import com.bradatra.android.mamo.common.views.BradatraTextView;

import androidx.databinding.ViewDataBinding;

public abstract class DownloadsBaseBinding extends ViewDataBinding {

    public final BradatraTextView emptyText;
    public final RecyclerView downloadsList;
    public final BradatraTextView selectAllText;
    public final BradatraTextView titleText;
    public final ProgressBar progressBar;
    public final BaseThemedToolbar toolbar;

    public DownloadsBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                BradatraTextView emptyText, RecyclerView downloadsList,
                                BradatraTextView selectAllText, BradatraTextView titleText, ProgressBar progressBar,
                                BaseThemedToolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.emptyText = emptyText;
        this.downloadsList = downloadsList;
        this.selectAllText = selectAllText;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }
}
