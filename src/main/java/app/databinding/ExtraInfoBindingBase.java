/*
 * Holds a title, a subtitle and a flexbox holder as public final fields, assigned once from the
 * values a subclass maps from its layout, with the local field count passed straight to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.bradatra.android.mamo.common.views.BradatraTextView;

import androidx.databinding.ViewDataBinding;

public abstract class ExtraInfoBindingBase extends ViewDataBinding {
  public final BradatraTextView extraInfoTitle;
  public final FlexboxLayout extraInfoHolder;
  public final BradatraTextView extraInfoSubtitle;
  public ExtraInfoBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      BradatraTextView extraInfoTitle, FlexboxLayout extraInfoHolder,
      BradatraTextView extraInfoSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extraInfoTitle = extraInfoTitle;
    this.extraInfoHolder = extraInfoHolder;
    this.extraInfoSubtitle = extraInfoSubtitle;
  }
}
