/*
 * Builds the ImageTextBinding2 subclass from a three-slot array: the root FrameLayout stays here
 * as rootLayout, while the icon and label go to the parent. Each pass after invalidateAll tints
 * the icon and colors the label from string resources via BindingAdapters. executeBindings clears
 * the flag under the lock first. No variables or observable fields are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;

public class ImageTextBindingImpl extends ImageTextBinding2 {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Null because every view is located through its binding tag; there are no id-mapped views
        // and no includes.
        sViewsWithIds = null;
    }

    public final FrameLayout rootLayout;

    public long mDirtyFlags = -1L;

    public ImageTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 the root layout, 1 the label, 2 the icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (BradatraTextView) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // All three views were tag-located, so all three binding tags are cleared.
        this.rootLayout.setTag(null);
        this.icon.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        String iconVmUiResIdsSecondaryColor = null;
        String labelVmUiResIdsPrimaryTint0ThemeColor = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // Each color string is read through the target view's own Resources.
            iconVmUiResIdsSecondaryColor = icon.getResources().getString(StringResourceIds.secondary_color);
            labelVmUiResIdsPrimaryTint0ThemeColor = label.getResources().getString(StringResourceIds.primary_tint_0_theme_color);
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // The icon tint and label color are set only when the snapshot above captured flag
            // 0x1.
            BindingAdapters.imageTint(icon, iconVmUiResIdsSecondaryColor);
            BindingAdapters.customTextColor(label, labelVmUiResIdsPrimaryTint0ThemeColor);
        }
    }

}
