/*
 * Binds a settings section with a title and a help container. The constructor maps three slots,
 * passes the container to the parent as a recycler view, keeps the root and title, and requests a
 * first rebind. executeBindings paints the root's background from one resource string, sets the
 * title from a fixed text key, and colours the title from another resource string. Nothing is
 * observed, so these values are applied again only after invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public class SettingsSectionBinding extends RecyclerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final BradatraTextView titleText;

    public SettingsSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root layout and slot 1 the title, both found by binding tag; slot 2 is the
        // help container, found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public SettingsSectionBinding(@NonNull DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slot 2 comes from the help container's id, so the view with that id must be a
        // RecyclerView, or this cast throws ClassCastException.
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[2]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1];
        this.titleText.setTag(null);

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
        // Bit 0x1, set by invalidateAll, is the only flag, and all three adapter calls run
        // together under it.
        if ((dirtyFlags & 0x1L) != 0) {
            {
                BindingAdapters.layoutBackgroundColor(this.rootLayout, this.rootLayout.getResources()
                        .getString(StringResourceIds.secondary_tint_0_theme_color));
            }
            {
                BindingAdapters.customTextResource(this.titleText, "settings_header_help");
            }
            {
                BindingAdapters.customTextColor(this.titleText, this.titleText.getResources()
                        .getString(StringResourceIds.primary_tint_0_theme_color));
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

    static {
        viewsWithIds.put(ViewIds.settingsSectionHelpContainer, 2);
    }

}
