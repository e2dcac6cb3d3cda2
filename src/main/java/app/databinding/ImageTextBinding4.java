/*
 * Binds a layout made of a container, an icon and a text view, and tints the text and icon with
 * one theme color read from string resources. The constructor fills three slots, clears their tags
 * and calls invalidateAll(), which sets bit 1 and requests a rebind. executeBindings() later takes
 * and clears that bit and runs both adapters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.res.values.StringResourceIds;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.theme.BindingAdapters;

public class ImageTextBinding4 extends TextBinding2 {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set; invalidateAll() in the constructor then narrows it to bit 1.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout container;
    public final ImageView icon;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ImageTextBinding4(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    public ImageTextBinding4(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slot 2 becomes the parent's textView, and slots 0 and 1 become the container and icon. A
        // wrong type in any slot fails the cast at construction.
        super(bindingComponent, view, 0, (BradatraTextView) objects[2]);

        this.textView.setTag(null);
        container = (LinearLayout) objects[0];
        container.setTag(null);
        icon = (ImageView) objects[1];
        icon.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every variable id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long l;
        // Reading and clearing the flags under the lock means an invalidateAll() that runs during
        // the adapter calls marks the binding dirty again instead of being lost.
        synchronized(this) {
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        if ((l & 1L) != 0L) {
            BindingAdapters.customTextColor(this.textView, this.textView.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
            BindingAdapters.imageTint(this.icon, this.icon.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

}
