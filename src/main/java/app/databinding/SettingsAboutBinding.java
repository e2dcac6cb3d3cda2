/*
 * Binds a panel of an icon and ten text views in a constraint layout, plus one more constraint
 * layout found by id, with no variables and no includes. The constructor maps thirteen slots,
 * clears the binding tags on the tag-mapped views and calls invalidateAll(), which sets bit 0x1
 * and schedules a rebind. The next executeBindings() pass tints the icon, sets the root
 * background, colours every text view and gives five of them text from string keys. Nothing else
 * sets the mask, so after that pass the views change again only on another invalidateAll().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.res.values.StringResourceIds;

public class SettingsAboutBinding extends ContentDetailBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Slot 12 is found by id and handed to the superclass as a constraint layout, and its tag
        // is never cleared.
        viewsWithIds.put(ViewIds.settingsEnvironmentLayout, 12);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * All bits start set, so nothing counts as clean before the first invalidateAll() call resets the mask.
     */
    public long dirtyFlags = -1L;
    public SettingsAboutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, 0 to 12: slot 0 is the root, 1 to 11 are the icon and text views, and 12
        // is the layout found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    public SettingsAboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameter order differs from slot order: slot 9, the icon, comes first,
        // then 1, 4, 5, 2, 3, 10, 12, 11, 8, 6 and 7.
        super(bindingComponent, root, 0
            , (ImageView) bindings[9]
            , (BradatraTextView) bindings[1]
            , (BradatraTextView) bindings[4]
            , (BradatraTextView) bindings[5]
            , (BradatraTextView) bindings[2]
            , (BradatraTextView) bindings[3]
            , (BradatraTextView) bindings[10]
            , (ConstraintLayout) bindings[12]
            , (BradatraTextView) bindings[11]
            , (BradatraTextView) bindings[8]
            , (BradatraTextView) bindings[6]
            , (BradatraTextView) bindings[7]
            );
        // The icon, the root and all ten text views are cleared, so slot 12 is the only mapped
        // slot skipped.
        this.icon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.description.setTag(null);
        this.timeLabel.setTag(null);
        this.statusLabel.setTag(null);
        this.actionLabel.setTag(null);
        this.badge.setTag(null);
        this.footerLabel.setTag(null);
        this.extraLabel.setTag(null);
        this.noteLabel.setTag(null);
        // setRootTag(root) must run before invalidateAll(), since invalidateAll() ends in requestRebind(), which schedules a pass over views
        // that must already be attached to this binding.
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

        // Only bit 0x1 exists here, and only invalidateAll() sets it, so this block runs once per invalidateAll() call.
        if ((dirtyFlags & 0x1L) != 0) {

                BindingAdapters.imageTint(this.icon, this.icon.getResources().getString(StringResourceIds.secondary_color));

                BindingAdapters.viewBackgroundColor(this.rootLayout, this.rootLayout.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));

                // Five views get both a colour and a text key, namely title, subtitle, timeLabel,
                // footerLabel and extraLabel; the other five text views only get a colour.
                BindingAdapters.customTextColor(this.title, this.title.getResources().getString(StringResourceIds.primary_tint_0_theme_color));


                BindingAdapters.customTextResource(this.title, "settings_header_about");

                BindingAdapters.customTextColor(this.subtitle, this.subtitle.getResources().getString(StringResourceIds.primary_tint_0_theme_color));


                BindingAdapters.customTextResource(this.subtitle, "settings_label_android_version");

                // description, statusLabel, badge and noteLabel use primary_tint_1, and the other
                // six text views use primary_tint_0.
                BindingAdapters.customTextColor(this.description, this.description.getResources().getString(StringResourceIds.primary_tint_1_theme_color));

                BindingAdapters.customTextColor(this.timeLabel, this.timeLabel.getResources().getString(StringResourceIds.primary_tint_0_theme_color));


                BindingAdapters.customTextResource(this.timeLabel, "settings_label_app_version");

                BindingAdapters.customTextColor(this.statusLabel, this.statusLabel.getResources().getString(StringResourceIds.primary_tint_1_theme_color));

                BindingAdapters.customTextColor(this.actionLabel, this.actionLabel.getResources().getString(StringResourceIds.primary_tint_0_theme_color));

                BindingAdapters.customTextColor(this.badge, this.badge.getResources().getString(StringResourceIds.primary_tint_1_theme_color));

                BindingAdapters.customTextColor(this.footerLabel, this.footerLabel.getResources().getString(StringResourceIds.primary_tint_0_theme_color));


                BindingAdapters.customTextResource(this.footerLabel, "settings_label_license");

                BindingAdapters.customTextColor(this.extraLabel, this.extraLabel.getResources().getString(StringResourceIds.primary_tint_0_theme_color));


                BindingAdapters.customTextResource(this.extraLabel, "settings_label_model");

                BindingAdapters.customTextColor(this.noteLabel, this.noteLabel.getResources().getString(StringResourceIds.primary_tint_1_theme_color));

        }
    }
    @Override
    public boolean hasPendingBindings() {
        // There are no child bindings, so a pending state means only a nonzero mask.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x1 sets the only used bit and also clears the all-ones starting value.
            dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }
}
