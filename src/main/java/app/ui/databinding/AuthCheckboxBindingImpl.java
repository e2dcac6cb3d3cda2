/*
 * Maps the auth checkbox layout into a three-slot view array and, on the first rebind, colors the
 * check box from string resources. Slot 0 is the root container and slot 2 comes from
 * id.authCheckboxErrorTv. Slot 1, the check box, has no id entry and is found by its binding tag.
 * One dirty bit is set by invalidateAll and consumed by executeBindings.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import app.res.values.StringResourceIds;
import app.res.values.id;

import app.theme.BindingAdapters;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public class AuthCheckboxBindingImpl extends AuthCheckboxBinding {
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(id.authCheckboxErrorTv, 2);
  }

  public final LinearLayout container;

  public AuthCheckboxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public AuthCheckboxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (BradatraTextView) bindings[2]
      , (CheckBox) bindings[1]
      );
    // Clears the binding tag that let mapBindings find the check box, now that it has been found.
    this.checkBox.setTag(null);
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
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
    synchronized(this) {
      // The flags are copied and zeroed in one locked step, so an invalidateAll that arrives
      // afterwards sets the bit again and is handled by the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.content.res.Resources textViewResources = null;
    // Bit 0 is the only flag, and when it is clear nothing is restyled.
    if ((dirtyFlags & 0x1L) != 0) {

        // read @string/primary_tint_0_theme_color
        textViewResources = this.checkBox.getResources();
        // The tint is read as a string resource and passed as a string to
        // BindingAdapters.checkBoxTint.
        final java.lang.String textViewResolvedResourceText2 = textViewResources.getString(StringResourceIds.primary_tint_0_theme_color);
        final java.lang.String textViewTextColor2 = textViewResolvedResourceText2;

        BindingAdapters.checkBoxTint(this.checkBox, textViewTextColor2);

        // read @string/secondary_color
        textViewResources = this.checkBox.getResources();
        final java.lang.String textViewResolvedResourceText = textViewResources.getString(StringResourceIds.secondary_color);
        final java.lang.String textViewTextColor = textViewResolvedResourceText;

        // The label color from secondary_color also goes to the check box, so the text view in
        // slot 2 is not styled here.
        BindingAdapters.checkBoxTextColor(this.checkBox, textViewTextColor);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
