/*
 * Holds the title and description text views of the auth_above_input layout and inflates that
 * layout through the data binding library. The three-argument inflate forwards a null component to
 * the four-argument one, which casts the result of ViewDataBinding.inflateInternal to this type,
 * so the layout's binding has to extend this class or the cast throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.resources2.LayoutIds;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AuthAboveInputBinding extends ViewDataBinding {
  
  public final BradatraTextView descriptionText;
  public final BradatraTextView titleText;

  public AuthAboveInputBinding(Object bindingComponent, View root, int localFieldCount, BradatraTextView descriptionText, BradatraTextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  public static AuthAboveInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
    // the result is not used; a null component is passed on
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  /**
   * Inflates LayoutIds.auth_above_input under parent, adding it to parent only when attachToParent
   * is true, and returns the binding the library built.
   */
  public static AuthAboveInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent, Object bindingComponent) {
    return (AuthAboveInputBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.auth_above_input, parent, attachToParent, bindingComponent);
  }
}
