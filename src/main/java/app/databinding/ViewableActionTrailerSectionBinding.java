/*
 * Abstract holder for a trailer action with an image and a label. The static inflate overloads
 * inflate the trailer section layout and return its binding, and the constructor stores the two
 * views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutIds;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class ViewableActionTrailerSectionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView trailerImage;

    @NonNull
    public final BradatraTextView trailerLabel;

    public ViewableActionTrailerSectionBinding(Object _bindingComponent, View _root,
            int _localFieldCount,
            ImageView trailerImage, BradatraTextView trailerLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.trailerImage = trailerImage;
        this.trailerLabel = trailerLabel;
    }

    @NonNull
    public static ViewableActionTrailerSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is looked up, but no component is passed on
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, so the four-argument overload inflates without one.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ViewableActionTrailerSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // A nullable root and attachToRoot follow LayoutInflater.inflate: with attachToRoot false,
        // root only supplies layout parameters.
        return inflateInternal(inflater, LayoutIds.viewable_action_trailer_section, root, attachToRoot,
                bindingComponent);
    }
}
