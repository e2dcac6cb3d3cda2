/*
 * Binds two text views, a row layout and an included layout held as a child binding, all inside a
 * constraint layout. The constructor maps seven slots, registers the include and calls
 * invalidateAll(), which sets bit 0x2 here, invalidates the child and schedules one rebind. Each
 * executeBindings() pass applies three theme colours only when 0x2 is set, then always runs the
 * child's pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme.BindingAdapters;
import app.resources2.LayoutIds;
import app.resources2.ViewIds;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.res.values.StringResourceIds;

@SuppressWarnings("unused")
public class OnboardingTermsBinding extends ExpandableSectionBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // setIncludes(3, ...) places the include under the view in slot 3 and stores its binding
        // in slot 4, while slots 5 and 6 come from the id table below.
        includes = new ViewDataBinding.IncludedLayouts(7);
        includes.setIncludes(3
            , new String[] {"onboarding_terms_and_condition"}
            , new int[] {4}
            , new int[] {LayoutIds.onboarding_terms_and_condition});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.inputLinearLayout, 5);
        viewsWithIds.put(ViewIds.bottomLinearLayout, 6);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, and the constructor's invalidateAll() replaces it with 0x2.
     */
    public long dirtyFlags = -1L;
    public OnboardingTermsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }
    public OnboardingTermsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count; the superclass receives slots 2, 1, 3, 6, 5 and 4 in
        // its own parameter order, the last of them being the included binding.
        super(bindingComponent, root, 1
            , (BradatraTextView) bindings[2]
            , (BradatraTextView) bindings[1]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[5]
            , (UnderlineButtonBinding2) bindings[4]
            );
        // Only tag-mapped views are cleared; slots 5 and 6 are located by id and keep their tags.
        this.authenticationDescriptionTv.setTag(null);
        this.authenticationTitleTv.setTag(null);
        this.firstRow.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registration as a child must happen before invalidateAll(), which calls detailRow.invalidateAll().
        setContainedBinding(detailRow);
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

        // Only invalidateAll() sets 0x2, so the colours are applied on a full rebind only.
        if ((dirtyFlags & 0x2L) != 0) {

                BindingAdapters.customTextColor(this.authenticationDescriptionTv, this.authenticationDescriptionTv.getResources().getString(StringResourceIds.primary_tint_0_theme_color));

                BindingAdapters.customTextColor(this.authenticationTitleTv, this.authenticationTitleTv.getResources().getString(StringResourceIds.primary_tint_0_theme_color));

                // The background goes on rootLayout, the slot 0 view this class keeps, not on any
                // view of the superclass.
                BindingAdapters.viewBackgroundColor(this.rootLayout, this.rootLayout.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));

        }
        ViewDataBinding.executeBindingsOn(this.detailRow);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The child is consulted only when this binding's own mask is zero.
        if (detailRow.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit tested in executeBindings(), and assigning it discards any other
            // pending bits.
            dirtyFlags = 0x2L;
        }
        // The child is reset before requestRebind(), so the scheduled pass rebinds both.
        detailRow.invalidateAll();
        this.requestRebind();
    }
}
