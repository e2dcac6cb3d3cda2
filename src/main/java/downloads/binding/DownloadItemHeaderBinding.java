/*
 * Binds the download header row layout. mapBindings gathers eleven views, the array constructor
 * casts them into the base fields plus root and posterCard and calls invalidateAll(), and
 * executeBindings later tints the icon, colours three text views and rounds the poster card from
 * resource values. The header text, progress chart, poster, play icon and checkmark are located by
 * id and receive nothing here. With no variables or observed fields, invalidateAll() is the only
 * thing that sets the dirty bit.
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
import com.bradatra.android.mamo.commonMobile.views.CheckmarkView;
import com.bradatra.android.mamo.commonMobile.views.PieChartProgressBar;

import app.res.values.DimenRes;
import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bradatra.android.mamo.R;

public class DownloadItemHeaderBinding extends DownloadItemHeaderBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Indices 6 through 10 come from ids, and the binding pass touches none of these views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout root;
    public final CardView posterCard;

    /**
     * All bits set until the first executeBindings().
     */
    public long dirtyFlags = -1;

    public DownloadItemHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // The eleven slots hold the root at index 0 and the cast views at indices 1 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    // Views with an id but without binding expressions
    static {
        sViewsWithIds.put(R.id.downloadsItemHeaderTv, 6);
        sViewsWithIds.put(R.id.downloadsItemsPosterIv, 7);
        sViewsWithIds.put(R.id.playIv, 8);
        sViewsWithIds.put(R.id.downloadsItemProgress, 9);
        sViewsWithIds.put(R.id.itemRemoveCheck, 10);
    }

    public DownloadItemHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[5],
                (BradatraTextView) bindings[6],
                (PieChartProgressBar) bindings[9],
                (BradatraTextView) bindings[4],
                (BradatraTextView) bindings[3],
                (BradatraTextView) bindings[2],
                (ImageView) bindings[7],
                (CheckmarkView) bindings[10],
                (ImageView) bindings[8]);
        // Tags are cleared only on views outside sViewsWithIds, which are the ones at indices 0 to
        // 5.
        this.icon.setTag(null);
        this.subtitleText.setTag(null);
        this.durationText.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.posterCard = (CardView) bindings[1];
        this.posterCard.setTag(null);
        this.labelText.setTag(null);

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

        // Bit 0x1 gates all five adapter calls, so after any invalidateAll() they all rerun
        // together. The icon uses the primary_color string, while the three text views use
        // primary_tint_0_theme_color.
        if ((dirtyFlags & 0x1L) != 0) {
            imageTint(icon, icon.getResources().getString(StringResourceIds.primary_color));
            customTextColor(subtitleText, subtitleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            customTextColor(durationText, durationText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            customTextColor(labelText, labelText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            cardCornerRadius(posterCard, posterCard.getResources().getDimension(DimenRes.content_card_corner_radius));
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
        // The rebind is requested only after the flag is set, so the scheduled pass sees it.
        requestRebind();
    }
}
