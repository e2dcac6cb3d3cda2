/*
 * Binds a checkbox row layout that declares no variables. The two-argument constructor maps the
 * view tree into a three-slot array, the array constructor wires the slots into fields, and
 * invalidateAll sets the single dirty bit and requests a rebind. When that pass runs,
 * executeBindings gives the checkbox a fixed text key and two colour resource strings. Nothing is
 * observed, so setVariable and onFieldChange always return false, and the styling is applied again
 * only after invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.BindingAdapters;
import app.resources2.ViewIds;
import app.res.values.StringResourceIds;

public class AuthCheckboxErrorBinding extends AuthCheckboxBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps view ids to binding slots for views that carry no binding tag; the static block puts
     * the label's id at slot 2.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Bit 0x1 marks the fixed bindings as pending. It starts at -1 (all bits set), the
     * constructor's invalidateAll sets it to 1, and executeBindings resets it to 0.
     */
    public long dirtyFlags = -1;

    @NonNull
    public final LinearLayout rootLayout;

    public AuthCheckboxErrorBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Three slots: 0 is the root layout, 1 is the checkbox found by its binding tag, and 2 is
        // the label found by id through viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    public AuthCheckboxErrorBinding(@NonNull DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0, (com.bradatra.android.mamo.common.views.BradatraTextView) bindings[2],
                (android.widget.CheckBox) bindings[1]);
        // Clears the binding tag that mapBindings used to find the checkbox; the label was found
        // by id and has no such tag.
        this.checkBox.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Sets the dirty bit and schedules the first executeBindings, so the checkbox is styled
        // even though no variable is ever set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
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
            // Reads and clears the flags under one lock, so an invalidateAll that arrives during
            // the adapter calls sets the bit again and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            {
                BindingAdapters.textResource(this.checkBox, "auth_check_newsletters");
            }
            {
                BindingAdapters.checkBoxTextColor(this.checkBox, this.checkBox.getResources()
                        .getString(StringResourceIds.primary_tint_2_theme_color));
            }
            {
                BindingAdapters.checkBoxTint(this.checkBox, this.checkBox.getResources()
                        .getString(StringResourceIds.secondary_color));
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

    static {
        viewsWithIds.put(ViewIds.authCheckboxErrorTv, 2);
    }

}
