package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.values.LayoutIds;

import com.bradatra.android.mamo.common.parentalcontrol.ParentalControlLayout;

public abstract class ParentalControlDialogBinding extends f1.g_2 {
  public final ParentalControlLayout layout;

  public ParentalControlDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ParentalControlLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layout = layout;
  }

  public static ParentalControlDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    f1.f_2.d();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ParentalControlDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ParentalControlDialogBinding) f1.g_2.q(inflater, LayoutIds.dialog_parental_control, root, attachToRoot, component);
  }
}
