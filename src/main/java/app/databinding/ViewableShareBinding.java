/*
 * Abstract binding that holds a share icon and label, and offers static factories that inflate the
 * share section layout. inflateViewableShare passes a null component to inflateViewableShareWith.
 * That method has ViewDataBinding.inflateInternal inflate the layout resource and build its
 * binding, then casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.LayoutIds;

public abstract class ViewableShareBinding extends androidx.databinding.ViewDataBinding  {

    // views
    @NonNull
    public final android.widget.ImageView shareIcon;
    @NonNull
    public final com.bradatra.android.mamo.common.views.BradatraTextView shareLabel;

    public ViewableShareBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, android.widget.ImageView shareIcon,
            com.bradatra.android.mamo.common.views.BradatraTextView shareLabel) {
        super(bindingComponent, root, localFieldCount);
        this.shareIcon = shareIcon;
        this.shareLabel = shareLabel;
    }

    /**
     * Inflates with a null binding component, after calling androidx.databinding.DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    public static ViewableShareBinding inflateViewableShare(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateViewableShareWith(inflater, parent, attachToParent, null);
    }

    @NonNull
    public static ViewableShareBinding inflateViewableShareWith(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        // The cast only succeeds if the binding built for this layout is a subclass of this type.
        // parent and attachToParent follow LayoutInflater's rules.
        return (ViewableShareBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, LayoutIds.viewable_action_share_section, parent, attachToParent, bindingComponent);
    }

}
