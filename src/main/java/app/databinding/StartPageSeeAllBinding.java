/*
 * Styles a see-all card on the start page with fixed values. The constructor maps three tagged
 * views, gives the root card and its text to the parent, keeps an inner card as seeAllCard, and
 * requests a first rebind. executeBindings colours both cards from two resource strings, rounds
 * the root card's corners from a dimension resource, and sets the text and its colour. Nothing is
 * observed, so the pass runs again only after invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import app.res.values.DimenRes;
import app.res.values.StringResourceIds;

public class StartPageSeeAllBinding extends CardBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = null;

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    public long dirtyFlags = -1;

    @NonNull
    public final CardView seeAllCard;

    public StartPageSeeAllBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, all found by binding tags: 0 is the root card, 1 the inner seeAllCard, and
        // 2 the text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public StartPageSeeAllBinding(@NonNull DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[0],
                (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2]);
        // seeAllCard is not passed to the parent, so only this class holds it.
        this.seeAllCard = (androidx.cardview.widget.CardView) bindings[1];
        this.seeAllCard.setTag(null);
        this.cardView.setTag(null);
        this.cardText.setTag(null);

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
        // The single bit 0x1 gates all five adapter calls.
        if ((dirtyFlags & 0x1L) != 0) {
            {
                // The colour is passed as a resource string, so its format is whatever
                // cardBackgroundColor maps.
                BindingAdapters.cardBackgroundColor(this.seeAllCard, this.seeAllCard.getResources()
                        .getString(StringResourceIds.primary_color));
            }
            {
                BindingAdapters.cardBackgroundColor(this.cardView, this.cardView.getResources()
                        .getString(StringResourceIds.secondary_tint_0_theme_color));
            }
            {
                // getDimension returns a float in pixels for the current display metrics, so the
                // corner radius scales with screen density.
                BindingAdapters.cardCornerRadius(this.cardView, this.cardView.getResources()
                        .getDimension(DimenRes.content_card_corner_radius));
            }
            {
                BindingAdapters.customTextResource(this.cardText, "start_page_see_all_items");
            }
            {
                // The text colour uses the same resource string as the root card's background.
                BindingAdapters.customTextColor(this.cardText, this.cardText.getResources()
                        .getString(StringResourceIds.secondary_tint_0_theme_color));
            }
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
            dirtyFlags = 1;
        }
        requestRebind();
    }
}
