/*
 * Holds two LinearLayout references as public final fields, assigned once in the constructor from
 * values a subclass supplies, with the local field count passed straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class TwoLinearLayoutBindingBase extends ViewDataBinding {
  public final LinearLayout firstLayout;
  public final LinearLayout secondLayout;
  public TwoLinearLayoutBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout firstLayout, LinearLayout secondLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
  }
}
