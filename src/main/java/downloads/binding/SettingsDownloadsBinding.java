/*
 * Binds the downloads settings layout. mapBindings gathers seven views, and the array constructor
 * casts them into the base fields plus rootLayout and messageText and sets the dirty bit.
 * executeBindings then applies the background, text colours and string keys in one pass. The
 * quality container is located by id and receives nothing. With no variables or observed fields,
 * only invalidateAll() causes that pass to run again.
 */
package downloads.binding;

import static app.theme.BindingAdapters.customTextColor;
import static app.theme.BindingAdapters.customTextResource;
import static app.theme.BindingAdapters.switchTextColor;
import static app.theme.BindingAdapters.textResource;
import static app.theme.BindingAdapters.viewBackgroundColor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bradatra.android.mamo.R;

public class SettingsDownloadsBinding extends SettingsDownloadsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the quality container is id-mapped, at index 6.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ConstraintLayout rootLayout;
    public final BradatraTextView messageText;

    /**
     * All bits set, so the first executeBindings() binds everything.
     */
    public long dirtyFlags = -1;

    // Views with an id but without binding expressions
    static {
        sViewsWithIds.put(R.id.settingsDownloadQualityContainer, 6);
    }

    public SettingsDownloadsBinding(DataBindingComponent bindingComponent, View root) {
        // The seven slots are: root 0, header 1, switch 2, quality title 3, title 4, message 5 and
        // container 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public SettingsDownloadsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (BradatraTextView) bindings[4],
                (BradatraTextView) bindings[1],
                (BradatraTextView) bindings[3],
                (ConstraintLayout) bindings[6],
                (Switch) bindings[2]);
        // The views at indices 0 to 5 get their tags cleared, while the container at index 6 keeps
        // its tag.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (BradatraTextView) bindings[5];
        this.messageText.setTag(null);
        this.titleText.setTag(null);
        this.headerText.setTag(null);
        this.qualityTitle.setTag(null);
        this.wifiSwitch.setTag(null);

        // Root must be registered before invalidateAll() requests the first rebind.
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

        // The title uses primary_color, the message uses primary_tint_1_theme_color, and the
        // header, quality title and switch use primary_tint_0_theme_color. The background comes
        // from secondary_tint_0_theme_color. Each text here gets its colour before its key, the
        // reverse of the list screen's order.
        if ((dirtyFlags & 0x1L) != 0) {
            viewBackgroundColor(rootLayout, rootLayout.getResources().getString(StringResourceIds.secondary_tint_0_theme_color));
            customTextColor(messageText, messageText.getResources().getString(StringResourceIds.primary_tint_1_theme_color));
            customTextResource(messageText, "downloads_settings_message");
            customTextColor(titleText, titleText.getResources().getString(StringResourceIds.primary_color));
            customTextColor(headerText, headerText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            customTextResource(headerText, "settings_header_downloads");
            customTextColor(qualityTitle, qualityTitle.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            customTextResource(qualityTitle, "downloads_settings_quality_title");
            switchTextColor(wifiSwitch, wifiSwitch.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
            textResource(wifiSwitch, "downloads_settings_wifi_switch");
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
        // The flag is set before the request, so the scheduled executeBindings() sees bit 0x1.
        requestRebind();
    }
}
