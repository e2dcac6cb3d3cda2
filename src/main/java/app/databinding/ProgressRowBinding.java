/*
 * Binds a row with two texts and a progress bar. mapBindings fills four tagged slots; this class
 * keeps the root ConstraintLayout and passes the rest to the superclass. executeBindings colours
 * both texts with one theme colour and the progress bar with another, only when invalidateAll has
 * set bit 0x1. No view is looked up by id, so sViewsWithIds is null and every slot comes from
 * layout tags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;

public class ProgressRowBinding extends ProgressTextBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    public static final SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings to find views only through their binding tags.
        sViewsWithIds = null;
    }

    public long dirtyFlags = -1L;

    // views
    public final ConstraintLayout rootLayout;

    public ProgressRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots, 0 to 3, one for each tagged view.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }

    public ProgressRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets slot 3 as primaryText, slot 1 as secondaryText and slot 2 as
        // progressBar.
        super(bindingComponent, root, 0
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[3]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            );

        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        // Slot 0 is the root layout, held here rather than in the superclass.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);

        setRootTag(root);
        // Marks the binding dirty so the first executeBindings applies the colours.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, because invalidateAll leaves 0x1
        // set.
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // flag bitset
        final long flags;
        synchronized(this) {
            // Takes the flags and resets them as one locked step, so no invalidateAll() call is lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // The colours are fixed, so they are set only when invalidateAll() has marked a full rebind.
        if ((flags & 0x1L) != 0) {
            com.bradatra.android.mamo.common.views.BradatraTextView primaryText = this.primaryText;
            BindingAdapters.customTextColor(primaryText, primaryText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            com.bradatra.android.mamo.common.views.BradatraTextView secondaryText = this.secondaryText;
            BindingAdapters.customTextColor(secondaryText, secondaryText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            android.widget.ProgressBar progressBar = this.progressBar;
            BindingAdapters.progressBarColor(progressBar, progressBar.getResources().getString(StringResourceIds.primary_color));
        }
    }
}
