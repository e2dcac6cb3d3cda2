/*
 * Binds a poster card, with the root CardView in slot 0 and the poster image, found by id, in slot
 * 1. When bit 0x1 is set, executeBindings sets the card's corner radius from a dimension resource.
 * That bit comes only from invalidateAll, which the constructor calls. The radius is therefore
 * applied on the first bind and again after each later invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.DimenRes;

public class PosterCardBinding extends PosterBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The poster image has no binding tag, so it is mapped by view id to slot 1.
        sViewsWithIds.put(ViewIds.detailsPosterIv, 1);
    }

    public long dirtyFlags = -1L;

    // views
    public final CardView cardView;

    public PosterCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root card and the poster image.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, sViewsWithIds));
    }

    public PosterCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );

        this.cardView = (CardView) bindings[0];
        // Only the card's tag is cleared; the image was found through sViewsWithIds.
        this.cardView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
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
        // flag bitset
        final long flags;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a concurrent invalidateAll() is not lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x1L) != 0) {
            androidx.cardview.widget.CardView cardView = this.cardView;
            // The radius comes from resources in pixels as a float and is the same on every
            // rebind.
            BindingAdapters.cardCornerRadius(cardView, cardView.getResources().getDimension(DimenRes.content_card_corner_radius));
        }
    }
}
