/*
 * Binds a title, a subtitle and a list section with an included header binding, all inside a
 * linear layout. The constructor maps seven slots, registers the header, and calls
 * invalidateAll(), which sets bit 0x2 here and on the header before scheduling one rebind. On a
 * pass with 0x2 set, the title gets a colour and a text key and the subtitle a colour; the
 * header's bindings run on every pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.theme.BindingAdapters;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.res.values.StringResourceIds;

@SuppressWarnings("unused")
public class RelatedContentBinding extends ListSectionBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // The header include sits under the view in slot 0 and its binding goes to slot 3, while
        // slots 4 to 6 are looked up by id.
        includes = new ViewDataBinding.IncludedLayouts(7);
        includes.setIncludes(0
            , new String[] {"row_related_content_header"}
            , new int[] {3}
            , new int[] {LayoutIds.row_related_content_header});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.parentLayout, 4);
        viewsWithIds.put(ViewIds.extraInfoLayout, 5);
        viewsWithIds.put(ViewIds.relatedRv, 6);
    }
    // views
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Starts with every bit set, and the constructor's invalidateAll() replaces it with 0x2.
     */
    public long dirtyFlags = -1L;
    public RelatedContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    public RelatedContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass gets slots 2, 1, 5, 4, 3 and 6 in its own parameter order, with slot 3
        // the header binding and slot 6 the recycler view.
        super(bindingComponent, root, 1
            , (BradatraTextView) bindings[2]
            , (BradatraTextView) bindings[1]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[4]
            , (RelativeTextBinding) bindings[3]
            , (RecyclerView) bindings[6]
            );
        // Only tag-mapped views are cleared; the views found by id in slots 4 to 6 keep their
        // tags.
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The header must be registered as a child before invalidateAll(), because invalidateAll() rebinds the header too.
        setContainedBinding(header);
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
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {

                // The colour is applied before the text key, and both adapters act on the same
                // title view.
                BindingAdapters.customTextColor(this.title, this.title.getResources().getString(StringResourceIds.primary_color));


                BindingAdapters.customTextResource(this.title, "details_show_more");

                BindingAdapters.customTextColor(this.subtitle, this.subtitle.getResources().getString(StringResourceIds.primary_tint_0_theme_color));

        }
        // Runs whether or not 0x2 was set, so a header that invalidated itself is still rebound
        // through this pass.
        ViewDataBinding.executeBindingsOn(this.header);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit executeBindings() tests, and assigning it discards any other
            // pending bits.
            dirtyFlags = 0x2L;
        }
        // The child is reset before requestRebind(), so the scheduled pass finds both the parent and the
        // header dirty.
        header.invalidateAll();
        this.requestRebind();
    }
}
