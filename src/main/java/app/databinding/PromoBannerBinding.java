/*
 * Binds a promo banner layout onto the AuthButtonBinding fields and applies a background tint,
 * text colors and a text key through BindingAdapters. The constructor fills six slots, clears the
 * tags of the tagged views and calls invalidateAll(). That sets bit 1 and requests a rebind.
 * executeBindings() then clears the flags and, when bit 1 is present, styles the root and the
 * three text views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.values.StringResourceIds;
import app.resources2.ViewIds;
import com.bradatra.android.mamo.common.views.AuthButton;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.theme.BindingAdapters;

public class PromoBannerBinding extends AuthButtonBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits at first; invalidateAll() narrows to bit 1.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout root;

    static {
        // No includes. Slots 4 and 5 are found by view id, and slots 0 to 3 come from tagged
        // views, so 6 slots are mapped.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.promoBannerImage, 4);
        sViewsWithIds.put(ViewIds.promoBannerActionButton, 5);
    }

    public PromoBannerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    public PromoBannerBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // By the parent's positional order, slot 5 (the action button id) becomes authButton, slot
        // 4 becomes logoImage, slot 3 becomes titleText, slot 2 becomes footerText and slot 1
        // becomes subtitleText.
        super(bindingComponent, view, 0, (AuthButton) objects[5], (BradatraTextView) objects[3],
                (ImageView) objects[4], (BradatraTextView) objects[2],
                (BradatraTextView) objects[1]);

        this.root = (LinearLayout) objects[0];
        this.root.setTag(null);

        // Slots 4 and 5 are found by id, so authButton and logoImage keep their tags.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every variable id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long l;
        // Clearing the flags in the same locked block as the read means a concurrent invalidation
        // cannot be lost.
        synchronized(this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((l & 1L) != 0L) {
            BindingAdapters.tintViewBackgroundColor(this.root, this.root.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            // titleText gets a color and then a text key in the same pass. Both calls depend only
            // on bit 1.
            BindingAdapters.customTextResource(this.titleText, "promo_banner_action_cancel");
            BindingAdapters.customTextColor(this.footerText, this.footerText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.subtitleText, this.subtitleText.getResources().getString(StringResourceIds.primary_color));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial -1 and any other nonzero value all report pending work.
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only bit executeBindings() tests. Storing any value without it would
            // leave the banner unstyled on the next pass.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
