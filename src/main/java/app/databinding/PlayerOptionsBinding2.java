/*
 * Holds typed references to two image buttons of a media-selection view, one for subtitles and one
 * for quality. A subclass constructor hands them in after the tree is mapped, and the class adds
 * no behaviour.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding class for view_player_media_selection: the audio/subtitle and quality buttons.
 */
public abstract class PlayerOptionsBinding2 extends ViewDataBinding {
    public final ImageView subtitleButton;
    public final ImageView qualityButton;

    public PlayerOptionsBinding2(Object bindingComponent, View root, int localFieldCount, ImageView subtitleButton,
                                 ImageView qualityButton) {
        super(bindingComponent, root, localFieldCount);
        this.subtitleButton = subtitleButton;
        this.qualityButton = qualityButton;
    }
}
