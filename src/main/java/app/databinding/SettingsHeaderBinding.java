/*
 * Binds a five-slot settings header layout. It colours the root background and four text views,
 * and sets the text of three of them from named resources. The root and the two header texts are
 * kept here, while slots 3 and 4 go to the superclass, which exposes primaryText and
 * secondaryText. All of this happens in one pass while bit 0x1 is set; invalidateAll() sets the
 * bit and executeBindings() clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;

public class SettingsHeaderBinding extends DualTextBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes or ID lookups, so mapBindings fills all five slots from binding
        // tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // bit flags of bindings still waiting to run
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final com.bradatra.android.mamo.common.views.BradatraTextView headerText;
    @NonNull
    public final com.bradatra.android.mamo.common.views.BradatraTextView emailHeaderText;

    public SettingsHeaderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public SettingsHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[3]
            , (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[4]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerText = (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1];
        this.headerText.setTag(null);
        this.emailHeaderText = (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2];
        this.emailHeaderText.setTag(null);
        // primaryText and secondaryText are superclass fields that super(...) set from slots 3 and
        // 4, so their tags can be cleared only now.
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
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
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a request made during the adapter calls sets
        // 0x1 again and produces a further pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x1L) != 0L) {
            // Colours are strings read from string resources, while texts are passed as literal
            // resource-name strings.
            BindingAdapters.layoutBackgroundColor(this.rootLayout, this.rootLayout.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.headerText, this.headerText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextResource(this.headerText, "settings_header_general");
            BindingAdapters.customTextResource(this.emailHeaderText, "settings_email_header");
            BindingAdapters.customTextColor(this.emailHeaderText, this.emailHeaderText.getResources().getString(StringResourceIds.primary_tint_2_theme_color));
            // primaryText is only coloured; no text adapter is called for it in this pass.
            BindingAdapters.customTextColor(this.primaryText, this.primaryText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextResource(this.secondaryText, "signout_title");
            BindingAdapters.customTextColor(this.secondaryText, this.secondaryText.getResources().getString(StringResourceIds.accent_theme_color));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only bit executeBindings() checks, so setting it brings back all
                // the colours and texts on the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
