/*
 * Binds a small download progress layout. mapBindings finds four views, the array constructor
 * casts them and marks the binding dirty, and executeBindings tints the icon with the
 * primary_color resource string. The container and chart are found by id and left untouched. There
 * are no variables or observed fields, so only invalidateAll() triggers the tint again.
 */
package downloads.binding;

import static app.theme.BindingAdapters.imageTint;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.commonMobile.views.PieChartProgressBar;

import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bradatra.android.mamo.R;

public class DownloadProgressBinding extends DownloadProgressBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids map the container to index 2 and the chart to index 3, while index 1 is the icon.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout root;

    /**
     * All bits set until the first executeBindings().
     */
    public long dirtyFlags = -1;

    // Views with an id but without binding expressions
    static {
        sViewsWithIds.put(R.id.downloadButtonContainerLayout, 2);
        sViewsWithIds.put(R.id.downloadProgressChart, 3);
    }

    public DownloadProgressBinding(DataBindingComponent bindingComponent, View root) {
        // There are four slots: the root at 0, the icon at 1, the container at 2 and the chart at
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public DownloadProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (FrameLayout) bindings[2],
                (PieChartProgressBar) bindings[3],
                (ImageView) bindings[1]);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.icon.setTag(null);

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
        // The flags are copied and cleared under the lock. A later invalidateAll() sets the bit
        // again and triggers another tint.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            imageTint(icon, icon.getResources().getString(StringResourceIds.primary_color));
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
        requestRebind();
    }
}
