/*
 * Binds an episode row: it colors the row's texts and progress bar, rounds the download card's
 * corners and keeps an included thumbnail layout in step with the row. mapBindings fills thirteen
 * slots: tagged views at 0 to 6, the included circle_logo_layout_light binding at 7, and id-mapped
 * views at 8 to 12. The second constructor passes eleven of these to ViewableBinding and keeps the
 * root and the card. It then registers the thumbnail as a contained binding and invalidates both
 * itself and the thumbnail. executeBindings, hasPendingBindings and invalidateAll each cover the
 * thumbnail too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.downloads.ui.downloaderControl.DownloaderControlView;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.res.values.DimenRes;
import app.res.values.StringResourceIds;

public class EpisodeRowBinding extends ViewableBinding {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewIdMap;

    static {
        includes = new ViewDataBinding.IncludedLayouts(13);
        // The view at slot 1, the download card, includes circle_logo_layout_light; its binding is
        // placed at slot 7 and inflated from LayoutIds.circle_logo_layout_light.
        includes.setIncludes(1, new String[]{"circle_logo_layout_light"}, new int[]{7}, new int[]{LayoutIds.circle_logo_layout_light});
        viewIdMap = new SparseIntArray();
        // Views found by id take slots 8 to 12; the constructor's casts make 12 the
        // DownloaderControlView and 9 and 11 image views.
        viewIdMap.put(ViewIds.detailsEpisodeContainer,8);
        viewIdMap.put(ViewIds.episodeRowIv,9);
        viewIdMap.put(ViewIds.episodeEntitledTimeLeft,10);
        viewIdMap.put(ViewIds.episodePlayPauseBtn,11);
        viewIdMap.put(ViewIds.episodeDownloadCv,12);
    }

    public final LinearLayout _container;
    public final CardView episodeDownloadCard;
    /**
     * Starts as all bits; invalidateAll narrows it to 2.
     */
    public long dirtyFlags = -1;

    public EpisodeRowBinding(DataBindingComponent bindingComponent, View view) {
        this(
                bindingComponent,
                view,
                ViewDataBinding.mapBindings(bindingComponent, view, 13, includes, viewIdMap)
        );
    }

    public EpisodeRowBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(
                bindingComponent,
                view,
                1,
                ((BradatraTextView) bindings[5]),
                ((ImageBinding2) bindings[7]),
                ((LinearLayout) bindings[8]),
                ((BradatraTextView) bindings[6]),
                ((DownloaderControlView) bindings[12]),
                ((BradatraTextView) bindings[10]),
                ((ProgressBar) bindings[2]),
                ((ImageView) bindings[11]),
                ((ImageView) bindings[9]),
                ((BradatraTextView) bindings[4]),
                ((BradatraTextView) bindings[3])
        );

        this.topText.setTag(null);
        // Registering the thumbnail as contained makes its rebind requests go through this row's
        // binding instead of being scheduled on their own.
        this.setContainedBinding(thumbnailLayout);
        this.titleText.setTag(null);
        this.progressBar.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this._container = ((LinearLayout) bindings[0]);
        this._container.setTag(null);
        this.episodeDownloadCard = ((CardView) bindings[1]);
        this.episodeDownloadCard.setTag(null);
        setRootTag(view);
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

        // Example: invalidateAll stores 2, the copy is 2, 2 & 2 is nonzero and the colors and
        // corner radius are applied; a copy of 1 alone would skip them.
        if ((dirtyFlags & 2) != 0) {
            BindingAdapters.customTextColor(this.topText, this.topText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextColor(this.titleText, this.titleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.progressBarColor(this.progressBar, this.progressBar.getResources().getString(StringResourceIds.primary_color));
            BindingAdapters.customTextColor(this.subtitleText, this.subtitleText.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
            BindingAdapters.customTextColor(this.detailText, this.detailText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.cardCornerRadius(this.episodeDownloadCard, this.episodeDownloadCard.getResources().getDimension(DimenRes.content_card_corner_radius));
        }

        // Runs outside the flag check, so pending changes in the thumbnail are bound even when the
        // row itself has nothing to apply.
        executeBindingsOn(this.thumbnailLayout);
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (dirtyFlags != 0) {

                return true;
            }
        }

        // The row counts as pending when only the thumbnail is, so a caller waiting on
        // hasPendingBindings also waits for the child.
        if (this.thumbnailLayout.hasPendingBindings()) {

            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {

            dirtyFlags = 2;
        }

        // Marking the thumbnail dirty here makes a full rebind of the row re-apply everything in
        // the included layout as well.
        this.thumbnailLayout.invalidateAll();
        requestRebind();
    }
}
