/*
 * Concrete binding for an info message layout with no variables or observable fields. It maps six
 * views from the inflated tree, hands them to DetailInfoBinding, and on the first binding pass
 * applies fixed theme colours, a background tint and two localized texts. The one dirty bit 0x1
 * links invalidateAll(), which sets it and asks for a rebind, to executeBindings(), which clears
 * all flags under the lock and styles the views only when that bit was set. Nothing else sets the
 * bit, so the styling runs again only after another invalidateAll().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.theme.BindingAdapters;
import app.res.values.StringResourceIds;
import app.resources2.ViewIds;

/**
 * Binding for an info message layout that sets text colours and the title text once.
 */
public class MessageContainerBinding extends DetailInfoBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding tag are found through this map.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The messageContainer view lands in slot 5 of the bindings array.
        sViewsWithIds.put(ViewIds.messageContainer, 5);
    }
    /**
     * Starts with every bit set, and the constructor's final invalidateAll() replaces it with 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    public MessageContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree into an array of 6 slots: slot 0 is the root,
        // slots 1 to 4 are the views found by their binding tags, and slot 5 comes from
        // sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public MessageContainerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the order of DetailInfoBinding's constructor, not index order, and one
        // fails with ClassCastException if the layout's view type at that slot changes.
        super(bindingComponent, root, 0
                , ((BradatraTextView) bindings[4])
                , ((BradatraTextView) bindings[3])
                , ((LinearLayout) bindings[5])
                , ((BradatraTextView) bindings[2])
                , ((RelativeLayout) bindings[0])
                , ((BradatraTextView) bindings[1])
        );
        // Clears the binding tags the layout set for mapping, now that the views are held in
        // fields.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.footerText.setTag(null);
        this.contentLayout.setTag(null);
        this.actionText.setTag(null);
        // setRootTag stores this binding on the root view, so a later lookup of the binding from
        // that view returns this object.
        setRootTag(root);
        // Must stay last: it sets the dirty bit and schedules executeBindings(), which reads the
        // fields assigned above.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work comes only from this binding's own flags, since it has no included
            // bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under one lock means a concurrent invalidateAll() either lands
            // before the copy and is applied now, or lands after it and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll() the copy is 0x1, so all seven adapter calls run, while a
        // second executeBindings() with no new invalidate sees 0 and does nothing.
        if ((dirtyFlags & 0x1L) != 0) {
                    // The title shows the "done_title" text, as the track picker header does.
                    BindingAdapters.customTextColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.secondary_tint_0_color));
                    BindingAdapters.customTextResource(this.titleText, "done_title");
                    BindingAdapters.customTextColor(this.subtitleText, this.subtitleText.getResources().getString(StringResourceIds.secondary_tint_0_color));
                    BindingAdapters.customTextColor(this.footerText, this.footerText.getResources().getString(StringResourceIds.secondary_tint_0_color));
                    BindingAdapters.customTextResource(this.footerText, "channel_picker_just_added_message");
                    // contentLayout gets a primary_color background tint, while the texts use
                    // secondary_tint_0_color. Each colour is read from resources as a string and
                    // handed to the adapter.
                    BindingAdapters.tintViewBackgroundColor(this.contentLayout, this.contentLayout.getResources().getString(StringResourceIds.primary_color));
                    BindingAdapters.customTextColor(this.actionText, this.actionText.getResources().getString(StringResourceIds.secondary_tint_0_color));
        }
    }
}
