/*
 * Holds the views of the viewable_simple_metadata_section layout, among them an analog clock, a
 * badge, progress and remaining-time views, and inflates that layout through the data binding
 * library. The three-argument inflate forwards a null component to the four-argument one, which
 * gets the binding from ViewDataBinding.inflateInternal and casts it to this type, so the layout's
 * binding has to extend this class or the cast throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.liveEvent.LiveAnalogClock;
import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.resources2.LayoutIds;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ViewableMetadataSectionBinding extends ViewDataBinding {
  
  public final LiveAnalogClock analogView;
  public final BradatraTextView badgeText;
  public final LinearLayout infoLayout;
  public final BradatraTextView metadataText;
  public final BradatraTextView progressText;
  public final ImageView remainingIcon;
  public final LinearLayout remainingLayout;
  public final LinearLayout remainingTimeLayout;
  public final BradatraTextView remainingTimeText;
  public final BradatraTextView ttlText;

  /**
   * Each view arrives already found by a subclass, in the same order as the fields, and is stored
   * once in a final field.
   */
  public ViewableMetadataSectionBinding(Object bindingComponent, View root, int localFieldCount, LiveAnalogClock analogView, BradatraTextView badgeText, LinearLayout infoLayout, BradatraTextView metadataText, BradatraTextView progressText, ImageView remainingIcon, LinearLayout remainingLayout, LinearLayout remainingTimeLayout, BradatraTextView remainingTimeText, BradatraTextView ttlText) {
    super(bindingComponent, root, localFieldCount);
    this.analogView = analogView;
    this.badgeText = badgeText;
    this.infoLayout = infoLayout;
    this.metadataText = metadataText;
    this.progressText = progressText;
    this.remainingIcon = remainingIcon;
    this.remainingLayout = remainingLayout;
    this.remainingTimeLayout = remainingTimeLayout;
    this.remainingTimeText = remainingTimeText;
    this.ttlText = ttlText;
  }

  public static ViewableMetadataSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
    // the result is not used; a null component is passed on
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, parent, attachToParent, null);
  }

  public static ViewableMetadataSectionBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent, Object bindingComponent) {
    // When attachToParent is false, parent can still be passed so that layout params are built for
    // it, but the root is not added to it.
    return (ViewableMetadataSectionBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.viewable_simple_metadata_section, parent, attachToParent, bindingComponent);
  }
}
