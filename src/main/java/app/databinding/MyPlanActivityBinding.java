/*
 * Binds a plan screen layout that includes a toolbar layout as a child binding, and applies fixed
 * theme colors to its texts, separator, overlay, card and content area. The constructor maps
 * twelve slots, with the toolbar binding in slot 7, and registers that child with
 * setContainedBinding. It then calls invalidateAll(), which marks both this binding and the child
 * dirty. executeBindings() applies the theme block only when bit 0x2 was set, then has the child
 * run its own pending bindings. hasPendingBindings() reports true while either this binding or the
 * toolbar still has work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public class MyPlanActivityBinding extends CardItemBinding {
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(12);
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Declares that view 0 contains one include tagged layout_toolbar; its binding, built from
        // LayoutIds.layout_toolbar, goes into slot 7.
        includedLayouts.setIncludes(0, new String[]{"layout_toolbar"}, new int[]{7}, new int[]{LayoutIds.layout_toolbar});
        viewIds.put(ViewIds.linear_view, 8);
        viewIds.put(ViewIds.activityMyPlanRecyclerView, 9);
        viewIds.put(ViewIds.activityMyPlanRestoreDescription, 10);
        viewIds.put(ViewIds.activityMyPlanRestoreText, 11);
    }

    public long dirtyFlags = -1;

    public MyPlanActivityBinding(androidx.databinding.DataBindingComponent bindingComponents, View root) {
        // The twelve slots are tagged views 0 to 6, the toolbar binding at 7, and id-only views 8
        // to 11.
        this(bindingComponents, root, mapBindings(bindingComponents, root, 12, includedLayouts, viewIds));
    }

    public MyPlanActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 1, (BradatraTextView) views[3], (RecyclerView) views[9], (BradatraTextView) views[6], (View) views[5], (CardView) views[4], (BradatraTextView) views[10], (BradatraTextView) views[11], (BradatraTextView) views[1], (View) views[2], (ConstraintLayout) views[0], (ToolbarBinding2) views[7], (LinearLayout) views[8]);
        this.titleText.setTag(null);
        this.availableForText.setTag(null);
        this.separator.setTag(null);
        this.releaseCard.setTag(null);
        this.durationText.setTag(null);
        this.overlay.setTag(null);
        this.contentLayout.setTag(null);
        // Links the toolbar binding to this one, so its rebind requests are routed through this
        // binding instead of being scheduled separately.
        setContainedBinding(includedItem);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This class uses bit 0x2 rather than 0x1, and the check in executeBindings() must test the same
            // bit.
            dirtyFlags = 0x2L;
        }
        // The child is invalidated before this binding's rebind is requested, so the next pass
        // finds both dirty.
        includedItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // This check runs outside the lock, so the child is queried without holding this binding's
        // monitor.
        return (this.includedItem.hasPendingBindings());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.customTextColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.availableForText, this.availableForText.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.viewBackgroundColor(this.separator, this.separator.getResources().getString(StringResourceIds.primary_tint_2_theme_color));
            BindingAdapters.cardBackgroundColor(this.releaseCard, this.releaseCard.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.customTextColor(this.durationText, this.durationText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.viewBackgroundColor(this.overlay, this.overlay.getResources().getString(StringResourceIds.primary_tint_2_theme_color));
            BindingAdapters.viewBackgroundColor(this.contentLayout, this.contentLayout.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
        }
        // Runs even when this binding's bit was clear, so toolbar changes are applied on every
        // pass of this binding.
        executeBindingsOn(this.includedItem);
    }

}
