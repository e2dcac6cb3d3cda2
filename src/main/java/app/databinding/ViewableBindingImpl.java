/*
 * Binds the Viewable screen on top of CollapsingHeaderBindingBase from a fourteen-slot array that
 * holds three nested bindings for included layouts. The constructor hands the slots to the base,
 * registers the three nested bindings as contained and clears binding tags on the tag-located
 * views. invalidateAll, hasPendingBindings and executeBindings each cascade to detailsContent,
 * detailsMetadata and loadingLayout. A pass applies six colors read from string resources to this
 * binding's own views through BindingAdapters, then flushes the nested bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.bradatra.android.mamo.ui.views.RequestView;
import com.bradatra.android.mamo.ui.views.TouchInterceptingLayout;

import app.theme.BindingAdapters;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class ViewableBindingImpl extends CollapsingHeaderBindingBase {

    /**
     * Tells mapBindings which views contain included layouts, so it can create their bindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        // Fourteen entries, one per slot of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The view in slot 1 includes viewable_content and viewable_header_play_button, whose
        // bindings are stored in slots 9 and 10.
        sIncludes.setIncludes(1
                , new String[] { "viewable_content", "viewable_header_play_button"}
                , new int[] { 9, 10}
                , new int[] { LayoutIds.viewable_content, LayoutIds.viewable_header_play_button });
        // The view in slot 2 includes viewable_toolbar, and its binding goes to slot 8.
        sIncludes.setIncludes(2
                , new String[] { "viewable_toolbar"}
                , new int[] { 8}
                , new int[] { LayoutIds.viewable_toolbar });
        // The app bar, header container and request view are found by id into slots 11 to 13; the
        // remaining plain views come from binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.viewableAppBarLayout, 11);
        sViewsWithIds.put(ViewIds.viewableHeaderContainer, 12);
        sViewsWithIds.put(ViewIds.viewableRequestView, 13);
    }

    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to 0x8.
     */
    public long mDirtyFlags = -1L;

    public ViewableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public ViewableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are declared, one per nested binding, so bits 0x1, 0x2 and 0x4 belong
        // to them and invalidation uses 0x8. Because onFieldChange returns false, those lower bits
        // are not set here. Slot 9 is a RecyclerCardBinding, slot 10 an ImageBinding and slot 8 an
        // ImageTextBinding.
        super(bindingComponent, root, 3
                , (AppBarLayout) bindings[11]
                , (CollapsingToolbarLayout) bindings[2]
                , (RecyclerCardBinding) bindings[9]
                , (CoordinatorLayout) bindings[1]
                , (FrameLayout) bindings[12]
                , (ProgressBar) bindings[3]
                , (ImageBinding) bindings[10]
                , (RequestView) bindings[13]
                , (CardView) bindings[4]
                , (ImageTextBinding) bindings[8]
                , (TouchInterceptingLayout) bindings[0]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (ConstraintLayout) bindings[5]
        );
        // Clears binding tags on the tag-located views; the id-located views in slots 11 to 13 are
        // not touched.
        this.collapsingToolbar.setTag(null);
        // Each nested binding is registered as contained by this binding, tying it to its parent.
        this.setContainedBinding(detailsMetadata);
        this.coordinator.setTag(null);
        this.progressBar2.setTag(null);
        this.setContainedBinding(loadingLayout);
        this.cardView.setTag(null);
        this.setContainedBinding(detailsContent);
        this.touchInterceptor.setTag(null);
        this.backgroundImage.setTag(null);
        this.headerImage.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this binding's invalidate-all bit is set here; the nested bindings keep their
            // own flags and are invalidated below.
            mDirtyFlags = 0x8L;
        }
        // Without these calls, a full refresh would leave the nested bindings' views untouched.
        detailsContent.invalidateAll();
        detailsMetadata.invalidateAll();
        loadingLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any nested binding counts; the first one found ends the check.
        if (detailsContent.hasPendingBindings()) {
            return true;
        }
        if (detailsMetadata.hasPendingBindings()) {
            return true;
        }
        if (loadingLayout.hasPendingBindings()) {
            return true;
        }
        return false;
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
        String coordinatorVmUiResIdsSecondaryTint0ThemeColor = null;
        String progressBar2VmUiResIdsPrimaryColor = null;
        String cardViewVmUiResIdsSecondaryTint0ThemeColor = null;
        String backgroundImageVmUiResIdsPrimaryColor = null;
        String headerImageVmUiResIdsPrimaryColor = null;
        String rootLayoutVmUiResIdsPrimaryTint0ThemeColor = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing before the resource reads lets an invalidateAll during this pass queue
            // another rebind rather than be lost.
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // Each lookup goes through the target view's own Resources. The coordinator and the
            // card share secondary_tint_0_theme_color, while the progress bar and both images
            // share primary_color.
            coordinatorVmUiResIdsSecondaryTint0ThemeColor = coordinator.getResources().getString(StringResourceIds.secondary_tint_0_theme_color);
            progressBar2VmUiResIdsPrimaryColor = progressBar2.getResources().getString(StringResourceIds.primary_color);
            cardViewVmUiResIdsSecondaryTint0ThemeColor = cardView.getResources().getString(StringResourceIds.secondary_tint_0_theme_color);
            backgroundImageVmUiResIdsPrimaryColor = backgroundImage.getResources().getString(StringResourceIds.primary_color);
            headerImageVmUiResIdsPrimaryColor = headerImage.getResources().getString(StringResourceIds.primary_color);
            rootLayoutVmUiResIdsPrimaryTint0ThemeColor = rootLayout.getResources().getString(StringResourceIds.primary_tint_0_theme_color);
        }

        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdapters.viewBackgroundColor(coordinator, coordinatorVmUiResIdsSecondaryTint0ThemeColor);
            // Each target gets the adapter for its kind: progress bar color, card background,
            // image tint or plain view background.
            BindingAdapters.progressBarColor(progressBar2, progressBar2VmUiResIdsPrimaryColor);
            BindingAdapters.cardBackgroundColor(cardView, cardViewVmUiResIdsSecondaryTint0ThemeColor);
            BindingAdapters.imageTint(backgroundImage, backgroundImageVmUiResIdsPrimaryColor);
            BindingAdapters.imageTint(headerImage, headerImageVmUiResIdsPrimaryColor);
            BindingAdapters.viewBackgroundColor(rootLayout, rootLayoutVmUiResIdsPrimaryTint0ThemeColor);
        }

        // Nested bindings run after this binding's own updates, in the order content, metadata,
        // loading layout.
        ViewDataBinding.executeBindingsOn(detailsContent);
        ViewDataBinding.executeBindingsOn(detailsMetadata);
        ViewDataBinding.executeBindingsOn(loadingLayout);
    }

}
