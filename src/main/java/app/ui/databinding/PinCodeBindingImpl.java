/*
 * Maps the PIN code layout into a nine-slot view array and, on the rebind after construction, sets
 * colors and texts on the button, the progress bar, the checking message, the prompt and the error
 * text. Slots 0 to 5 are found by binding tags. sViewsWithIds sends id.pinCodeLayout to slot 6,
 * id.pinCodeView to slot 7 and id.checkingPinLayout to slot 8. A single dirty bit decides whether
 * executeBindings applies any of this.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.res.values.StringResourceIds;
import app.res.values.id;

import app.theme.BindingAdapters;

import com.bradatra.android.mamo.common.parentalcontrol.PinCodeView;
import com.bradatra.android.mamo.common.views.BradatraTextView;

public class PinCodeBindingImpl extends PinCodeBinding {
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(id.pinCodeLayout, 6);
    sViewsWithIds.put(id.pinCodeView, 7);
    sViewsWithIds.put(id.checkingPinLayout, 8);
  }

  public final FrameLayout container;
  public final ProgressBar progressBar;
  public final BradatraTextView checkingText;

  public PinCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The count of 9 sizes the array for slots 0 to 8.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public PinCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The parent's `layout` gets slot 8, the view with id.checkingPinLayout, and its
    // `checkingLayout` gets slot 6, the view with id.pinCodeLayout. button is slot 3, primaryText
    // slot 2, pinCodeView slot 7 and errorText slot 1.
    super(bindingComponent, root, 0
      , (LinearLayout) bindings[8]
      , (Button) bindings[3]
      , (LinearLayout) bindings[6]
      , (BradatraTextView) bindings[2]
      , (PinCodeView) bindings[7]
      , (BradatraTextView) bindings[1]
      );
    // Each tag-located view has its tag cleared once it is found, while the id-located slots 6 to
    // 8 are left as they are.
    this.button.setTag(null);
    this.container = (FrameLayout) bindings[0];
    this.container.setTag(null);
    // The parent has no field for the progress bar or the checking text, so this class keeps them
    // from slots 4 and 5.
    this.progressBar = (ProgressBar) bindings[4];
    this.progressBar.setTag(null);
    this.checkingText = (BradatraTextView) bindings[5];
    this.checkingText.setTag(null);
    this.primaryText.setTag(null);
    this.errorText.setTag(null);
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
      dirtyFlags = mDirtyFlags;
      // Taking and zeroing the flags under the lock keeps an invalidateAll that arrives later for
      // the next pass.
      mDirtyFlags = 0;
    }
    android.content.res.Resources checkingTextViewResources = null;
    if ((dirtyFlags & 0x1L) != 0) {

        // read @string/primary_color
        checkingTextViewResources = this.button.getResources();
        final java.lang.String buttonViewResolvedResourceText = checkingTextViewResources.getString(StringResourceIds.primary_color);
        final java.lang.String buttonViewBackgroundTint = buttonViewResolvedResourceText;

        // The button background is tinted with the primary_color string resource.
        BindingAdapters.tintViewBackgroundColor(this.button, buttonViewBackgroundTint);

        // The label is set by passing the resource name forgot_pin as a string, and the lookup is
        // left to BindingAdapters.textResource.
        BindingAdapters.textResource(this.button, "forgot_pin");

        // read @string/primary_color
        checkingTextViewResources = this.progressBar.getResources();
        final java.lang.String progressBarViewResolvedResourceText = checkingTextViewResources.getString(StringResourceIds.primary_color);
        final java.lang.String progressBarViewBackgroundTint = progressBarViewResolvedResourceText;

        // The progress bar uses the same primary_color value as the button background.
        BindingAdapters.progressBarColor(this.progressBar, progressBarViewBackgroundTint);

        // read @string/primary_light_color
        checkingTextViewResources = this.checkingText.getResources();
        final java.lang.String checkingTextViewResolvedResourceText = checkingTextViewResources.getString(StringResourceIds.primary_light_color);
        final java.lang.String checkingTextViewTextColor = checkingTextViewResolvedResourceText;

        BindingAdapters.customTextColor(this.checkingText, checkingTextViewTextColor);

        // The checking message gets its text through customTextResource rather than textResource,
        // as the error text does below.
        BindingAdapters.customTextResource(this.checkingText, "checking_pin");

        // read @string/secondary_tint_0_color
        checkingTextViewResources = this.primaryText.getResources();
        final java.lang.String primaryTextViewResolvedResourceText = checkingTextViewResources.getString(StringResourceIds.secondary_tint_0_color);
        final java.lang.String primaryTextViewTextColor = primaryTextViewResolvedResourceText;

        // Only the prompt's color and only the error text's content are set here, so the prompt's
        // text and the error text's color are left as they are.
        BindingAdapters.customTextColor(this.primaryText, primaryTextViewTextColor);

        BindingAdapters.customTextResource(this.errorText, "wrong_pin_code");
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
}
