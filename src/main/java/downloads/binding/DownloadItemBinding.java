/*
 * Binds a download row layout. The single-argument constructor has mapBindings collect seven views
 * from the inflated layout, and the array constructor casts them into the base fields plus root
 * and posterCard, then marks the binding dirty. executeBindings later applies fixed theme colours
 * and the poster card's corner radius, all read from resources. No variables or observable fields
 * are bound, so only invalidateAll sets the dirty bit, and the themed values are reapplied once
 * per invalidation.
 */
package downloads.binding;

import static app.theme.BindingAdapters.cardCornerRadius;
import static app.theme.BindingAdapters.customTextColor;
import static app.theme.BindingAdapters.imageTint;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.res.values.DimenRes;
import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bradatra.android.mamo.R;

public class DownloadItemBinding extends DownloadItemBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the id of each view that has no binding expression to its slot in the bindings array.
     * The one entry puts the poster image at index 6, which becomes the thumbnail.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout root;
    public final CardView posterCard;

    /**
     * Same as -1: every bit set until the first executeBindings().
     */
    public long dirtyFlags = 0xffffffffffffffffL;

    // Views with an id but without binding expressions
    static {
        sViewsWithIds.put(R.id.downloadsItemsPosterIv, 6);
    }

    public DownloadItemBinding(DataBindingComponent bindingComponent, View root) {
        // The array size of 7 must cover indices 0 through 6, which the casts in the other
        // constructor read.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public DownloadItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (BradatraTextView) bindings[4],
                (BradatraTextView) bindings[3],
                (BradatraTextView) bindings[2],
                (ImageView) bindings[6],
                (ImageView) bindings[5]);
        // Tags are cleared on every view except the one found by id through sViewsWithIds, the
        // thumbnail at index 6.
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.duration.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.posterCard = (CardView) bindings[1];
        this.posterCard.setTag(null);
        this.statusIcon.setTag(null);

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
        // The flags are copied and reset under the lock, and the views are bound outside it. An
        // invalidateAll() that lands mid-pass therefore sets the bit again for the next pass
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            customTextColor(title, title.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            customTextColor(subtitle, subtitle.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            customTextColor(duration, duration.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            cardCornerRadius(posterCard, posterCard.getResources().getDimension(DimenRes.content_card_corner_radius));
            imageTint(statusIcon, statusIcon.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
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
