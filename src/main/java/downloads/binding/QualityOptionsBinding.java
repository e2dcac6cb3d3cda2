/*
 * Binds a quality choice layout. mapBindings gathers six views, the array constructor casts them
 * into the radio fields plus root and titleText and sets the dirty bit, and executeBindings sets
 * each radio label and the title from string keys and colours the title. The RadioGroup is found
 * by id and not touched here, and nothing in this binding sets which button is checked.
 */
package downloads.binding;

import static app.theme.BindingAdapters.customTextColor;
import static app.theme.BindingAdapters.customTextResource;
import static app.theme.BindingAdapters.textResource;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.res.values.StringResourceIds;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.bradatra.android.mamo.R;

public class QualityOptionsBinding extends QualityOptionsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The RadioGroup is the one id-mapped view, at index 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout root;
    public final BradatraTextView titleText;

    /**
     * All bits set until the first executeBindings() consumes them.
     */
    public long dirtyFlags = -1;

    // Views with an id but without binding expressions
    static {
        sViewsWithIds.put(R.id.selectDownloadQualityRadioGroup, 5);
    }

    public QualityOptionsBinding(DataBindingComponent bindingComponent, View root) {
        // The six slots are: root 0, title 1, low 2, medium 3, high 4 and group 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public QualityOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array order of low, medium and high at indices 2, 3 and 4 differs from the parameter
        // order of high, low and medium. Each cast therefore picks its index explicitly.
        super(bindingComponent, root, 0,
                (RadioButton) bindings[4],
                (RadioButton) bindings[2],
                (RadioButton) bindings[3],
                (RadioGroup) bindings[5]);
        this.highRadio.setTag(null);
        this.lowRadio.setTag(null);
        this.mediumRadio.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleText = (BradatraTextView) bindings[1];
        this.titleText.setTag(null);

        // Root registration precedes the first rebind request in invalidateAll().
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

        // The radios use textResource, while the title uses customTextResource plus a colour, so
        // only the title is coloured.
        if ((dirtyFlags & 0x1L) != 0) {
            textResource(highRadio, "downloads_settings_quality_dialog_high_option");
            textResource(lowRadio, "downloads_settings_quality_dialog_low_option");
            textResource(mediumRadio, "downloads_settings_quality_dialog_medium_option");
            customTextResource(titleText, "downloads_settings_quality_dialog_title");
            customTextColor(titleText, titleText.getResources().getString(StringResourceIds.primary_tint_0_theme_color));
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
        // The flag is set before the request, so the scheduled pass finds bit 0x1 set.
        requestRebind();
    }
}
