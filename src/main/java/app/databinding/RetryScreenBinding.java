/*
 * Binds a retry screen whose root includes a retry view layout, colors three text views, sets a
 * text key through BindingAdapters and then runs the included binding. The constructor maps five
 * slots, registers the included binding as a child and calls invalidateAll(). That sets bit 2,
 * invalidates the child and requests a rebind. executeBindings() applies the adapters only when
 * bit 2 is present, but always runs the child's pending bindings afterward.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.res.values.StringResourceIds;
import app.resources2.LayoutIds;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.theme.BindingAdapters;

public class RetryScreenBinding extends ChannelInfoBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * All bits at first; invalidateAll() keeps only bit 2, the one tested in executeBindings().
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    static {
        // The include hangs under the root in slot 0 and its binding goes into slot 4. With no
        // id-mapped views, slots 1 to 3 come from tagged text views.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"retry_view_layout"}, new int[]{4}, new int[]{LayoutIds.retry_view_layout});
        sViewsWithIds = null;
    }

    public RetryScreenBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    public RetryScreenBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slots 3, 2 and 1 go to the parent by position, and slot 4 must be a LayoutBinding or the
        // cast fails at construction.
        super(bindingComponent, view, 1, (BradatraTextView) objects[3],
                (BradatraTextView) objects[2], (BradatraTextView) objects[1],
                (LayoutBinding) objects[4]);

        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);

        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.durationText.setTag(null);

        // Making infoView a child binding lets it be run with this binding through
        // executeBindingsOn.
        setContainedBinding(this.infoView);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so the method rejects every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long l;
        synchronized(this) {
            // Snapshot and reset under the lock, so an invalidation that arrives mid-pass survives
            // for the next pass.
            l = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // A worked case: after invalidateAll() the flags hold 2, so 2 & 2 is 2, which is nonzero,
        // and the adapters run. A value of 1 would give 0 and skip them.
        if ((l & 2L) != 0L) {
            BindingAdapters.customTextColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.secondary_tint_1_color));
            BindingAdapters.customTextColor(this.subtitleText, this.subtitleText.getResources().getString(StringResourceIds.secondary_tint_1_color));
            BindingAdapters.customTextResource(this.durationText, "player_error_title");
            BindingAdapters.customTextColor(this.durationText, this.durationText.getResources().getString(StringResourceIds.secondary_tint_1_color));
        }
        // This call runs on every pass, whatever bits were set, so the retry view stays current.
        ViewDataBinding.executeBindingsOn(this.infoView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero own flag, or a pending included binding, counts as pending work.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if (this.infoView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }
        // The child is invalidated before requestRebind(), so the scheduled pass finds both
        // bindings dirty.
        this.infoView.invalidateAll();
        requestRebind();
    }
}
