/*
 * Binds a layout whose root LinearLayout includes circle_logo_layout. mapBindings turns that
 * include into the LogoImagesBinding passed up to TitleBindingBase as titleLayout, alongside the
 * text view used as subtitleView. invalidateAll and hasPendingBindings cascade into titleLayout.
 * Each executeBindings pass colors subtitleView from a string resource, then runs titleLayout's
 * own pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import app.resources2.LayoutIds;
import app.res.values.StringResourceIds;

public class CircleLogoBinding extends TitleBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        // Three slots: 0 the root layout, 1 the subtitle text view, 2 the nested binding for the
        // included layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The view in slot 0 includes circle_logo_layout, and that layout's binding is stored in
        // slot 2.
        sIncludes.setIncludes(0
                , new String[] { "circle_logo_layout"}
                , new int[] { 2}
                , new int[] { LayoutIds.circle_logo_layout });
        sViewsWithIds = null;
    }

    public final LinearLayout circleLogoLayout;

    public long mDirtyFlags = -1L;

    public CircleLogoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public CircleLogoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared, so bit 0x1 belongs to it and invalidation uses 0x2. Because
        // onFieldChange returns false, that lower bit is not set in this class.
        super(bindingComponent, root, 1
                , (LogoImagesBinding) bindings[2]
                , (BradatraTextView) bindings[1]
        );
        // Registers titleLayout as contained by this binding, tying the nested binding to its
        // parent.
        this.setContainedBinding(titleLayout);
        this.circleLogoLayout = (LinearLayout) bindings[0];
        this.circleLogoLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Cascades so the included binding's views are refreshed on the same pass instead of
        // keeping stale values.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the included binding still counts, so anyone waiting on this
        // binding also waits on titleLayout.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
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
        long dirtyFlags = 0;
        String subtitleViewVmUiResIdsPrimaryTint0ThemeColor = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            // The resource holds the color as a string, which customTextColor then applies to the
            // subtitle.
            subtitleViewVmUiResIdsPrimaryTint0ThemeColor = subtitleView.getResources().getString(StringResourceIds.primary_tint_0_theme_color);
        }

        if ((dirtyFlags & 0x2L) != 0) {
            BindingAdapters.customTextColor(subtitleView, subtitleViewVmUiResIdsPrimaryTint0ThemeColor);
        }

        // Runs after this binding's own updates, so titleLayout's pending work is flushed within
        // the same pass.
        ViewDataBinding.executeBindingsOn(titleLayout);
    }

}
