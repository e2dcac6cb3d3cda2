package app.databinding;

import android.view.View;

import f1.g_2;

/**
 * Base binding with no view fields of its own.
 */
public abstract class BaseViewBinding extends g_2 {
  
  public BaseViewBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
}
