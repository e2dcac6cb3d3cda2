/*
 * Gives typed access to the six views of the PIN code screen: two layouts, the button, the prompt
 * and error texts, and the PIN entry view. PinCodeBindingImpl decides which inflated view each
 * field gets, and for `layout` it passes the slot mapped from id.checkingPinLayout.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.parentalcontrol.PinCodeView;
import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class PinCodeBinding extends androidx.databinding.ViewDataBinding {
  public final LinearLayout layout;

  public final Button button;

  public final LinearLayout checkingLayout;

  public final BradatraTextView primaryText;

  public final PinCodeView pinCodeView;

  public final BradatraTextView errorText;

  public PinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layout, Button button, LinearLayout checkingLayout, BradatraTextView primaryText,
      PinCodeView pinCodeView, BradatraTextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
    this.button = button;
    this.checkingLayout = checkingLayout;
    this.primaryText = primaryText;
    this.pinCodeView = pinCodeView;
    this.errorText = errorText;
  }
}
