/*
 * Abstract holder for a season episode layout with a title, a season picker row and an episode
 * recycler list. The constructor stores them in final fields, taking them positionally as episode
 * list, picker, then title.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class SeasonEpisodeListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView episodeList;

    @NonNull
    public final LinearLayout seasonPicker;

    @NonNull
    public final BradatraTextView titleText;

    public SeasonEpisodeListBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView episodeList,
            LinearLayout seasonPicker, BradatraTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.episodeList = episodeList;
        this.seasonPicker = seasonPicker;
        this.titleText = titleText;
    }
}
