/*
 * Holds the check box and text view of the auth checkbox layout for AuthCheckboxBindingImpl to
 * fill.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.CheckBox;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class AuthCheckboxBinding extends androidx.databinding.ViewDataBinding {
  public final CheckBox checkBox;

  public final BradatraTextView text;

  /**
   * Takes the text view before the check box, the reverse of the field order.
   */
  public AuthCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BradatraTextView text, CheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
    this.checkBox = checkBox;
  }
}
