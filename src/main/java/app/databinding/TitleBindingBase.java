/*
 * Holds a nested logo images binding and a subtitle text view as public final fields, set once
 * from a subclass, with the local field count passed unchanged to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleBindingBase extends ViewDataBinding {
  public final LogoImagesBinding titleLayout;
  public final BradatraTextView subtitleView;
  public TitleBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LogoImagesBinding titleLayout, BradatraTextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.subtitleView = subtitleView;
  }
}
