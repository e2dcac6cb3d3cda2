/*
 * Abstract binding for three text views (title, subtitle and duration) plus a nested
 * LayoutBinding, infoView. The constructor stores whatever subclasses pass.
 */
package app.databinding;

import android.view.View;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import androidx.databinding.ViewDataBinding;

public abstract class ChannelInfoBaseBinding extends ViewDataBinding {

    public final BradatraTextView titleText;
    public final BradatraTextView subtitleText;
    public final BradatraTextView durationText;

    /**
     * Holds a LayoutBinding object, not a view.
     */
    public final LayoutBinding infoView;



    public ChannelInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, BradatraTextView titleText, BradatraTextView subtitleText, BradatraTextView durationText, LayoutBinding infoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.infoView = infoView;
    }
}
