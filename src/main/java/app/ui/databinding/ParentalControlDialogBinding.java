/*
 * Gives typed access to the parental control layout view and inflates
 * LayoutIds.dialog_parental_control into a binding.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.values.LayoutIds;

import com.bradatra.android.mamo.common.parentalcontrol.ParentalControlLayout;

public abstract class ParentalControlDialogBinding extends androidx.databinding.ViewDataBinding {
  public final ParentalControlLayout layout;

  public ParentalControlDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ParentalControlLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
  }

  public static ParentalControlDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Forwards to the four-argument form with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ParentalControlDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast expects inflateInternal to return a ParentalControlDialogBinding for this layout.
    return (ParentalControlDialogBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.dialog_parental_control, root, attachToRoot, component);
  }
}
