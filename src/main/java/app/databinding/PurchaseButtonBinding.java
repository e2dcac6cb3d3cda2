/*
 * Abstract binding for the purchase button layout, holding its root, icon and four texts, with
 * static inflate helpers. Both helpers end in ViewDataBinding.inflateInternal with
 * LayoutIds.viewable_iap_purchase_button, which inflates the layout, builds the binding for it and
 * returns it cast to this class. The three-argument form forwards to the four-argument one with a
 * null component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import app.resources2.LayoutIds;

public abstract class PurchaseButtonBinding extends ViewDataBinding {

    /**
     * Parameter names differ from the fields: itemTitle, itemDescription, itemPrice and
     * itemActionText become titleText, subtitleText, priceText and actionText.
     */
    public PurchaseButtonBinding(Object obj, View view, int i, ConstraintLayout rootLayout, ImageView iconImage, BradatraTextView itemTitle, BradatraTextView itemDescription, BradatraTextView itemPrice, BradatraTextView itemActionText) {
        super(obj, view, i);
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = itemTitle;
        this.subtitleText = itemDescription;
        this.priceText = itemPrice;
        this.actionText = itemActionText;
    }

    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final BradatraTextView titleText;
    public final BradatraTextView subtitleText;
    public final BradatraTextView priceText;
    public final BradatraTextView actionText;

    public static PurchaseButtonBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // The default component is looked up, but no component is passed on.
        DataBindingUtil.getDefaultComponent();
        return inflate(
                inflater,
                container,
                attachToParent,
                null
        );
    }

    /**
     * obj is the DataBindingComponent given to the new binding; attachToParent decides whether the
     * inflated root is added to container.
     */
    public static PurchaseButtonBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object obj) {
        return (PurchaseButtonBinding) ViewDataBinding.inflateInternal(
                inflater,
                LayoutIds.viewable_iap_purchase_button,
                container,
                attachToParent,
                obj
        );
    }
}
