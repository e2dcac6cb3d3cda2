/*
 * Concrete binding for an email dialog: a LinearLayout root with a title, a message and an email
 * field inside a text input layout. Slots 0 to 3 come from the layout mapping, and slot 4, the
 * edit text, is looked up by its id. Each execute pass that finds bit 0x1 set writes the hint,
 * both texts and their colors through BindingAdapters.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.AuthEditText;
import com.bradatra.android.mamo.ui.views.AuthTextInputLayout;

import app.theme.BindingAdapters;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class EmailDialogBinding extends AuthFormBinding2 {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The edit text is found by the id dialogEmailInput and stored at index 4 of the bindings
        // array.
        viewsWithIds.put(ViewIds.dialogEmailInput, 4);
    }

    /**
     * Final root view. The constructor parameter of the same name shadows it, so code there must
     * write this.root to reach the field.
     */
    public final LinearLayout root;
    public final BradatraTextView titleText;
    public final BradatraTextView messageText;
    public long dirtyFlags = -1L;

    public EmailDialogBinding(DataBindingComponent parentBindingComponent, View root) {
        this(parentBindingComponent, root, ViewDataBinding.mapBindings(parentBindingComponent, root,
                5, includes, viewsWithIds));
    }

    public EmailDialogBinding(DataBindingComponent parentBindingComponent, View root, Object[] bindings) {
        super(parentBindingComponent, root, 0
                , (AuthEditText) bindings[4]
                , (AuthTextInputLayout) bindings[3]
        );
        // Tags are reset on the views at slots 0 to 3; the edit text at slot 4 keeps its tag.
        this.inputLayout.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.titleText = (BradatraTextView) bindings[1];
        this.titleText.setTag(null);
        this.messageText = (BradatraTextView) bindings[2];
        this.messageText.setTag(null);
        // Here root is the constructor parameter, not the LinearLayout field.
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
        // The flags are copied and reset under the lock and then used from the copy, so an
        // invalidateAll() arriving meanwhile stays recorded for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x1, and 0x1 & 0x1 is non-zero, so all
        // five adapter calls run. After that pass the flags are 0 and nothing is redone.
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.layoutHintResource(this.inputLayout, "auth_hint_email");
            // The title and message are localized texts looked up by their labels.
            BindingAdapters.customTextResource(this.titleText, "auth_email_dialog_title");
            Resources androidxDatabindingViewDataBindingGetRoot = this.titleText.getResources();

            // The color is passed as a string read from a resource, not as a color int.
            BindingAdapters.customTextColor(this.titleText, androidxDatabindingViewDataBindingGetRoot.getString(StringResourceIds.primary_tint_0_theme_color));
            BindingAdapters.customTextResource(this.messageText, "auth_email_dialog_message");
            Resources androidxDatabindingViewDataBindingGetRoot1 = this.messageText.getResources();

            BindingAdapters.customTextColor(this.messageText, androidxDatabindingViewDataBindingGetRoot1.getString(StringResourceIds.primary_tint_1_theme_color));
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
