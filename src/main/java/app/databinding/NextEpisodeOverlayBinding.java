/*
 * Abstract holder for an overlay card with a thumbnail, a play icon and title, subtitle and
 * duration texts. The static inflate methods inflate the overlay layout and return its binding,
 * and the constructor stores each view in a final field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutIds;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class NextEpisodeOverlayBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final BradatraTextView durationText;

    @NonNull
    public final BradatraTextView subtitleText;

    @NonNull
    public final BradatraTextView titleText;

    public NextEpisodeOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BradatraTextView titleText, BradatraTextView subtitleText,
            BradatraTextView durationText, ImageView thumbnail,
            ImageView playIcon, CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.thumbnail = thumbnail;
        this.playIcon = playIcon;
        this.cardView = cardView;
    }

    @NonNull
    public static NextEpisodeOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is looked up, but no component is passed on
        DataBindingUtil.getDefaultComponent();
        // Passes a null component, so the four-argument overload runs without one.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static NextEpisodeOverlayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout id through the given inflater. With attachToRoot
        // true the view is added to root; with false, root only supplies layout parameters; root
        // may be null.
        return inflateInternal(inflater, LayoutIds.view_next_episode_overlay_view, root, attachToRoot,
                bindingComponent);
    }
}
