/*
 * Holds a typed reference to the one text view of a search-history row, passed in by a subclass
 * constructor after the layout is mapped.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

/**
 * Binding class for row_search_history_item: one text row.
 */
public abstract class SimpleTextBinding2 extends ViewDataBinding {
    public final BradatraTextView textView;

    public SimpleTextBinding2(Object bindingComponent, View root, int localFieldCount, BradatraTextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
