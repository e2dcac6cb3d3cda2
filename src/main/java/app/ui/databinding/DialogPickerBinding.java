/*
 * Gives typed access to the icon, the list and the title text of the dialog picker layout.
 * DialogPickerBindingImpl supplies all three from slots 2, 3 and 1 of its binding array, and the
 * constructor stores them as handed in.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class DialogPickerBinding extends androidx.databinding.ViewDataBinding {
  public final ImageView icon;

  public final RecyclerView recycler;

  public final BradatraTextView text;

  public DialogPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, RecyclerView recycler, BradatraTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.recycler = recycler;
    this.text = text;
  }
}
