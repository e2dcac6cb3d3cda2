/*
 * Holds the primary and secondary text views of a two-text layout, which TextPairBindingImpl
 * passes in from slots 2 and 1 of its binding array.
 */
package app.ui.databinding;

import android.view.View;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class TextPairBinding extends androidx.databinding.ViewDataBinding {
  public final BradatraTextView primaryText;

  public final BradatraTextView secondaryText;

  public TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BradatraTextView primaryText, BradatraTextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
