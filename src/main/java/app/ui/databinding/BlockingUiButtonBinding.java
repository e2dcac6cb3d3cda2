package app.ui.databinding;

import android.view.View;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class BlockingUiButtonBinding extends f1.g_2 {
  public final BradatraTextView text;

  public BlockingUiButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BradatraTextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }
}
