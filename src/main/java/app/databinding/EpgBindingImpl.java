/*
 * Builds the Epg binding from a nine-slot array filled by mapBindings and passes the views to
 * EpgBinding. On each pass after invalidation, it sets the error message's color and the retry
 * text's content and color through BindingAdapters. invalidateAll sets the single flag 0x1 and
 * schedules a rebind. executeBindings snapshots and clears the flags under the object lock, then
 * reads string resources and applies them. No variables or observable fields are bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.epg.EpgView;
import com.bradatra.android.mamo.ui.views.RequestView;
import com.bradatra.android.mamo.ui.views.TouchInterceptingLayout;
import com.bradatra.android.mamo.ui.views.actionsmenu.FloatingActionsMenu;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class EpgBindingImpl extends EpgBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Six views are found by id into slots 3 to 8; slots 0 to 2 (the touch-intercepting layout
        // and the two error texts) come from binding tags.
        sViewsWithIds.put(ViewIds.epgHolderLayout, 3);
        sViewsWithIds.put(ViewIds.epg, 4);
        sViewsWithIds.put(ViewIds.epgRequestView, 5);
        sViewsWithIds.put(ViewIds.epgToast, 6);
        sViewsWithIds.put(ViewIds.epgLoadingToastPb, 7);
        sViewsWithIds.put(ViewIds.epgFloatingActionsMenu, 8);
    }

    public long mDirtyFlags = -1L;

    public EpgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, matching the highest index used, 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public EpgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the constructor's parameter order, not slot order. Slot 4 is the epg view,
        // slot 0 the touch-intercepting layout, slot 1 errorMessage and slot 2 errorRetryText.
        super(bindingComponent, root, 0
                , (EpgView) bindings[4]
                , (FloatingActionsMenu) bindings[8]
                , (FrameLayout) bindings[3]
                , (ProgressBar) bindings[7]
                , (RequestView) bindings[5]
                , (LinearLayout) bindings[6]
                , (BradatraTextView) bindings[2]
                , (BradatraTextView) bindings[1]
                , (TouchInterceptingLayout) bindings[0]
        );
        // Clears binding tags on the three tag-located views only; the six id-located views are
        // left as they are.
        this.errorMessage.setTag(null);
        this.touchInterceptLayout.setTag(null);
        this.errorRetryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit executeBindings tests, so this alone decides whether the next
            // pass restyles the texts.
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

    /**
     * Accepts no variable id; every call returns false.
     */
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
        String errorRetryTextVmUiResIdsPrimaryLightColor = null;
        String errorRetryTextVmTextStringIdLong = null;
        String errorMessageVmUiResIdsPrimaryTint1Color = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // Colors come from string resources because the adapters take the color as a String.
            errorMessageVmUiResIdsPrimaryTint1Color = errorMessage.getResources().getString(StringResourceIds.primary_tint_1_color);
            // This is a key that customTextResource resolves, not the displayed text.
            errorRetryTextVmTextStringIdLong = "error_retry";
            errorRetryTextVmUiResIdsPrimaryLightColor = errorRetryText.getResources().getString(StringResourceIds.primary_light_color);
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // The retry text gets its content before its color. All three calls run only on passes
            // whose snapshot captured flag 0x1.
            BindingAdapters.customTextColor(errorMessage, errorMessageVmUiResIdsPrimaryTint1Color);
            BindingAdapters.customTextResource(errorRetryText, errorRetryTextVmTextStringIdLong);
            BindingAdapters.customTextColor(errorRetryText, errorRetryTextVmUiResIdsPrimaryLightColor);
        }

    }

}
