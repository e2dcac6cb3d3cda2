/*
 * Holds the one text view of the collection UI text layout, which CollectionUiTextBindingImpl
 * fills from slot 1.
 */
package app.ui.databinding;

import android.view.View;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class CollectionUiTextBinding extends androidx.databinding.ViewDataBinding {
  public final BradatraTextView text;

  public CollectionUiTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BradatraTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }
}
