/*
 * Gives typed access to the progress bar and text view of the auth button layout, and inflates
 * that layout into a binding whose views AuthButtonBindingImpl supplies.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import app.res.values.LayoutIds;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class AuthButtonBinding extends androidx.databinding.ViewDataBinding {
  public final ProgressBar progressBar;

  public final BradatraTextView text;

  public AuthButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, BradatraTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.text = text;
  }

  public static AuthButtonBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Forwards to the four-argument form with a null binding component.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static AuthButtonBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates LayoutIds.auth_button and returns its binding, which the cast
    // expects to be an AuthButtonBinding.
    return (AuthButtonBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.auth_button, root, attachToRoot, component);
  }
}
