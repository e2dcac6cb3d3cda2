/*
 * Binds the season and episode layout and tints two of its views. The constructor maps five slots,
 * passes the episode list, picker row and title to the parent, keeps the root and icon itself, and
 * requests a first rebind. executeBindings then tints the icon and colours the title from one
 * shared colour resource string. Nothing is observed, so the pass runs again only after
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class SeasonPickerBinding extends SeasonEpisodeListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    public long dirtyFlags = -1;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView icon;

    public SeasonPickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the title and 2 the icon, both found by binding tag; 3 is
        // the picker row and 4 the episode list, found by id through viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    public SeasonPickerBinding(@NonNull DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[4],
                (android.widget.LinearLayout) bindings[3],
                (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[1]);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.icon = (android.widget.ImageView) bindings[2];
        this.icon.setTag(null);
        // Only views found by tag have their tags cleared; the picker row and episode list were
        // located by id.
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
        // Both tints read the same resource string, so changing it recolours the icon and the
        // title together.
        if ((dirtyFlags & 0x1L) != 0) {
            {
                BindingAdapters.imageTint(this.icon, this.icon.getResources()
                        .getString(StringResourceIds.secondary_color));
            }
            {
                BindingAdapters.customTextColor(this.titleText, this.titleText.getResources()
                        .getString(StringResourceIds.secondary_color));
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
        viewsWithIds.put(ViewIds.seasonPickerLayout, 3);
        viewsWithIds.put(ViewIds.episodeRv, 4);
    }

}
