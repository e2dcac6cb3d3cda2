/*
 * Styles a three-text badge layout with fixed values. The constructor maps four tagged views,
 * passes the three text views to the parent as title, subtitle and body, and requests a first
 * rebind. On that pass executeBindings colours the title and subtitle from two resource strings,
 * sets the body's text from a fixed key, and colours the body's background from a third resource
 * string. Nothing is observed, so the values are applied again only after invalidateAll runs the
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;

public class LiveBadgeBinding extends ThreeTextBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Null because every view in the badge is found by its binding tag and none by id.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = null;

    public long dirtyFlags = -1;

    @NonNull
    public final RelativeLayout rootLayout;

    public LiveBadgeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root relative layout, and 1 to 3 are the title, subtitle and body
        // text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public LiveBadgeBinding(@NonNull DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1],
                (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2],
                (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[3]);
        // Each tagged view has its binding tag cleared once a field holds it.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bodyText.setTag(null);

        setRootTag(root);
        invalidateAll();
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // All four adapter calls hang off the single bit 0x1, so they run together or not at all.
        if ((dirtyFlags & 0x1L) != 0) {
            {
                BindingAdapters.customTextColor(this.titleText, this.titleText.getResources()
                        .getString(StringResourceIds.secondary_tint_0_color));
            }
            {
                BindingAdapters.customTextColor(this.subtitleText, this.subtitleText.getResources()
                        .getString(StringResourceIds.secondary_tint_1_color));
            }
            {
                BindingAdapters.customTextResource(this.bodyText, "live");
            }
            {
                BindingAdapters.viewBackgroundColor(this.bodyText, this.bodyText.getResources()
                        .getString(StringResourceIds.primary_color));
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
