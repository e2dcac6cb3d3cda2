package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.binding.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.DimenRes;

/**
 * Poster card binding; the only bound value is the card's corner radius.
 */
public class PosterCardBinding extends PosterBinding {

    public static final f1.g_2.i_2 includedLayouts = null;

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The poster image is found by view id in slot 1; the card root in slot 0 is tagged.
        sViewsWithIds.put(ViewIds.detailsPosterIv, 1);
    }

    public long dirtyFlags = -1L;

    // views
    public final CardView cardView;

    public PosterCardBinding(f1.e_2 bindingComponent, View root) {
        // Two slots: the card root and the poster image.
        this(bindingComponent, root, f1.g_2.u(bindingComponent, root, 2, includedLayouts, sViewsWithIds));
    }

    public PosterCardBinding(f1.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );

        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);

        A(root);
        r();
    }

    @Override
    public boolean p() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void r() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        y();
    }

    @Override
    public void h() {
        // flag bitset
        final long flags;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a concurrent r() is not lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x1L) != 0) {
            androidx.cardview.widget.CardView cardView = this.cardView;
            // The radius is read as a dimension in pixels, so the same resource scales with screen
            // density.
            BindingAdapters.setCornerRadius(cardView, cardView.getResources().getDimension(DimenRes.content_card_corner_radius));
        }
    }
}
