/*
 * Abstract holder for a detail info layout made of four text views, a linear layout and a relative
 * layout. The constructor stores each view, supplied by a subclass that locates them, in a final
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class DetailInfoBinding extends ViewDataBinding {

    @NonNull
    public final BradatraTextView actionText;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final BradatraTextView footerText;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final BradatraTextView subtitleText;

    @NonNull
    public final BradatraTextView titleText;

    public DetailInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
            BradatraTextView titleText, BradatraTextView subtitleText,
            LinearLayout infoLayout, BradatraTextView footerText,
            RelativeLayout contentLayout, BradatraTextView actionText) {
        // The field count goes straight to ViewDataBinding, which uses it as the number of
        // observable local fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoLayout = infoLayout;
        this.footerText = footerText;
        this.contentLayout = contentLayout;
        this.actionText = actionText;
    }
}
