package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

/**
 * Abstract binding holding a title, a subtitle and a content LinearLayout supplied by a subclass.
 * It has no flags and no bind logic of its own.
 */
public abstract class TextRowBinding extends androidx.databinding.ViewDataBinding {


    public final BradatraTextView titleText;
    public final LinearLayout contentLayout;
    public final BradatraTextView subtitleText;

    public TextRowBinding(Object obj, View view, int i, BradatraTextView titleText, LinearLayout contentLayout, BradatraTextView subtitleText) {
        super(obj, view, i);
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
    }
}
