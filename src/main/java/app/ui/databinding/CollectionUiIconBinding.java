/*
 * Holds the single image view of the collection UI icon layout, which CollectionUiIconBindingImpl
 * supplies from slot 1.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;

public abstract class CollectionUiIconBinding extends androidx.databinding.ViewDataBinding {
  public final ImageView icon;

  public CollectionUiIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
  }
}
