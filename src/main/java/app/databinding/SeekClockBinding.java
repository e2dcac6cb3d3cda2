/*
 * Concrete binding for a seek clock: a LinearLayout root holding an AnalogClock and a time text,
 * which are passed to AnalogClockBinding. Nothing is bound, so executeBindings only clears the
 * flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.player.views.AnalogClock;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.resources2.ViewIds;

public class SeekClockBinding extends AnalogClockBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Both child views are found by view id at slots 1 and 2; slot 0 is the root.
        viewsWithIds.put(ViewIds.seekClock, 1);
        viewsWithIds.put(ViewIds.seekTimeTextView, 2);
    }

    /**
     * Shadowed in the constructors by the parameter named root; this.root reaches the field.
     */
    public final LinearLayout root;
    public long dirtyFlags = -1L;

    public SeekClockBinding(DataBindingComponent parentBindingComponent, View root) {
        this(parentBindingComponent, root, ViewDataBinding.mapBindings(parentBindingComponent, root,
                3, includes, viewsWithIds));
    }

    public SeekClockBinding(DataBindingComponent parentBindingComponent, View root, Object[] bindings) {
        super(parentBindingComponent, root, 0
                , (AnalogClock) bindings[1]
                , (BradatraTextView) bindings[2]
        );
        this.root = (LinearLayout) bindings[0];
        // Only the root's tag is reset; the clock and the text were found by id.
        this.root.setTag(null);
        // root here is the parameter, the view passed in, not the field.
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
        synchronized(this) {
            this.dirtyFlags = 0;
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
            // The value 0x1 is never tested. Any non-zero value makes hasPendingBindings() return
            // true until the next pass resets it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
