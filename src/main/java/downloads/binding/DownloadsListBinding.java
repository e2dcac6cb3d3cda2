/*
 * Binds the downloads list screen layout. mapBindings gathers seven views, and the array
 * constructor casts them into the base fields plus the container and sets the dirty bit.
 * executeBindings then, in one pass gated by bit 0x1, sets texts from string keys, colours the
 * texts and the progress bar, fills the container and toolbar backgrounds, and tints the toolbar,
 * all from resource strings. The RecyclerView is found by id and left alone here. No variable or
 * observed field exists, so invalidateAll() is the only trigger for reapplying the theme.
 */
package downloads.binding;

import static app.theme.BindingAdapters.customTextColor;
import static app.theme.BindingAdapters.customTextResource;
import static app.theme.BindingAdapters.layoutBackgroundColor;
import static app.theme.BindingAdapters.progressBarColor;
import static app.theme.BindingAdapters.toolbarTint;
import static app.theme.BindingAdapters.viewBackgroundColor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BaseThemedToolbar;
import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bradatra.android.mamo.R;

public class DownloadsListBinding extends DownloadsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The single id entry places the RecyclerView at index 6, and every other view sits at 0 to 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout container;

    /**
     * Starts all bits set so the binding is dirty until the first executeBindings() clears it.
     */
    public long dirtyFlags = -1;

    // Views with an id but without binding expressions
    static {
        sViewsWithIds.put(R.id.downloadsListRecyclerView, 6);
    }

    public DownloadsListBinding(DataBindingComponent bindingComponent, View root) {
        // The seven slots are: container 0, toolbar 1, select-all 2, title 3, empty text 4,
        // progress bar 5 and list 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public DownloadsListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (BradatraTextView) bindings[4],
                (RecyclerView) bindings[6],
                (BradatraTextView) bindings[2],
                (BradatraTextView) bindings[3],
                (ProgressBar) bindings[5],
                (BaseThemedToolbar) bindings[1]);
        // Only the RecyclerView at index 6 keeps its tag.
        this.emptyText.setTag(null);
        this.selectAllText.setTag(null);
        this.titleText.setTag(null);
        this.progressBar.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.toolbar.setTag(null);

        // Must run before invalidateAll(), so the root is registered before the first rebind is requested.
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

        // The select-all and title texts share toolbar_tint_theme_color with the toolbar tint, so
        // all three match. The empty-state text uses primary_tint_0_theme_color, and each text
        // gets its key before its colour.
        if ((dirtyFlags & 0x1L) != 0) {
            customTextResource(emptyText, "downloads_empty");
            customTextColor(emptyText, emptyText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            customTextResource(selectAllText, "action_select_all");
            customTextColor(selectAllText, selectAllText.getResources().getString(StringResourceIds.toolbar_tint_theme_color));
            customTextResource(titleText, "downloads_title");
            customTextColor(titleText, titleText.getResources().getString(StringResourceIds.toolbar_tint_theme_color));
            progressBarColor(progressBar, progressBar.getResources().getString(StringResourceIds.primary_color));
            layoutBackgroundColor(container, container.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
            viewBackgroundColor(toolbar, toolbar.getResources().getString(StringResourceIds.toolbar_background_theme_color));
            toolbarTint(toolbar, toolbar.getResources().getString(StringResourceIds.toolbar_tint_theme_color));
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
            dirtyFlags = 0x1L;
        }
        // The rebind is requested after the flag is set, so the scheduled executeBindings() sees
        // bit 0x1.
        requestRebind();
    }
}
