/*
 * Holds a toolbar layout's container, themed toolbar and title text as final public fields, set
 * once from views a subclass resolves in the inflated tree; nothing here binds data.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BaseThemedToolbar;
import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class ToolbarBinding extends ViewDataBinding {

    @NonNull
    public final BaseThemedToolbar toolbar;
    @NonNull
    public final FrameLayout toolbarContainer;
    @NonNull
    public final BradatraTextView toolbarTitle;

    /**
     * Arguments run container, toolbar, title, which differs from the field order above, so
     * callers must match by position.
     */
    public ToolbarBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , FrameLayout toolbarContainer
        , BaseThemedToolbar toolbar
        , BradatraTextView toolbarTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarContainer = toolbarContainer;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

}
