/*
 * Binds the sign-in providers layout on top of TwoLinearLayoutBindingBase: two LinearLayouts go to
 * the base, while two line views and a label stay here as fields. Each pass after invalidateAll
 * colors both lines' backgrounds, sets the label text from a lookup key and colors it, all through
 * BindingAdapters. The flag is snapshotted and cleared under the lock before use. No variables or
 * observable fields are bound.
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
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class SignInProvidersBinding extends TwoLinearLayoutBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the providers list is found by id, into slot 4; slots 0 to 3 come from binding
        // tags.
        sViewsWithIds.put(ViewIds.signInProvidersList, 4);
    }

    /**
     * Plain Views used as lines; their color comes from viewBackgroundColor in executeBindings.
     */
    public final View leftLine;
    public final BradatraTextView orLabel;
    public final View rightLine;

    public long mDirtyFlags = -1L;

    public SignInProvidersBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 and 4 are the LinearLayouts, and 1 to 3 are the left line, the label and
        // the right line.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public SignInProvidersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two LinearLayouts reach the base constructor in the order slot 0, then slot 4.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[4]
        );
        this.leftLine = (View) bindings[1];
        this.leftLine.setTag(null);
        this.orLabel = (BradatraTextView) bindings[2];
        this.orLabel.setTag(null);
        this.rightLine = (View) bindings[3];
        this.rightLine.setTag(null);
        // Clears the base's firstLayout binding tag too; the id-located list in slot 4 is not
        // touched.
        firstLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit executeBindings tests, so setting it guarantees the next pass
            // restyles all three views.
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
        String orLabelVmUiResIdsPrimaryTint0ThemeColor = null;
        String orLabelVmTextStringIdLong = null;
        String rightLineVmUiResIdsPrimaryTint2ThemeColor = null;
        String leftLineVmUiResIdsPrimaryTint2ThemeColor = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            // Both lines read the same resource, primary_tint_2_theme_color, so they end up with
            // one shared color.
            leftLineVmUiResIdsPrimaryTint2ThemeColor = leftLine.getResources().getString(StringResourceIds.primary_tint_2_theme_color);
            // The label text is a lookup key, not display text; customTextResource resolves it.
            orLabelVmTextStringIdLong = "auth_signin_providers_or";
            orLabelVmUiResIdsPrimaryTint0ThemeColor = orLabel.getResources().getString(StringResourceIds.primary_tint_0_theme_color);
            rightLineVmUiResIdsPrimaryTint2ThemeColor = rightLine.getResources().getString(StringResourceIds.primary_tint_2_theme_color);
        }

        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.viewBackgroundColor(leftLine, leftLineVmUiResIdsPrimaryTint2ThemeColor);
            // The label gets its text before its color. All four adapter calls share the one flag
            // check.
            BindingAdapters.customTextResource(orLabel, orLabelVmTextStringIdLong);
            BindingAdapters.customTextColor(orLabel, orLabelVmUiResIdsPrimaryTint0ThemeColor);
            BindingAdapters.viewBackgroundColor(rightLine, rightLineVmUiResIdsPrimaryTint2ThemeColor);
        }

    }

}
