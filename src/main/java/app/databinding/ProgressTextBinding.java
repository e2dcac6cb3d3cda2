package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import com.bradatra.android.mamo.common.views.BradatraTextView;

/**
 * Abstract binding that holds two text views and a progress bar handed in by a subclass.
 * ProgressRowBinding is one such subclass and fills them from its bindings array.
 */
public abstract class ProgressTextBinding extends androidx.databinding.ViewDataBinding {
    public final BradatraTextView primaryText;
    public final BradatraTextView secondaryText;
    public final ProgressBar progressBar;

    public ProgressTextBinding(Object obj, View view, int i, BradatraTextView primaryText, BradatraTextView secondaryText, ProgressBar progressBar) {
        super(obj, view, i);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.progressBar = progressBar;
    }
}
