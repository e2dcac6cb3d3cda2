/*
 * Abstract binding base that holds a relative layout and a title text. The View root goes to
 * ViewDataBinding, while the separate root2 argument fills the root field.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class RelativeTextBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final RelativeLayout root;
    public final BradatraTextView title;

    public RelativeTextBinding(Object bindingComponent, View root, int localFieldCount,
                                  RelativeLayout root2, BradatraTextView title) {
        super(bindingComponent, root, localFieldCount);
        this.root = root2;
        this.title = title;
    }
}
