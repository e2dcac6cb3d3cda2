/*
 * Abstract holder for the nine views of a download header row: an icon, four text views, a
 * pie-chart progress bar, poster and play images, and a checkmark. A subclass constructor supplies
 * them after the ViewDataBinding base is built. The parameters follow the field order, and callers
 * must keep that positional order: four parameters share BradatraTextView and three share
 * ImageView, so a swap would still compile.
 */
package downloads.binding;

import android.view.View;
import android.widget.ImageView;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.commonMobile.views.CheckmarkView;
import com.bradatra.android.mamo.commonMobile.views.PieChartProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class DownloadItemHeaderBaseBinding extends ViewDataBinding {

    public final ImageView icon;
    public final BradatraTextView headerText;
    public final PieChartProgressBar progressChart;
    public final BradatraTextView subtitleText;
    public final BradatraTextView durationText;
    public final BradatraTextView labelText;
    public final ImageView poster;
    public final CheckmarkView checkmark;
    public final ImageView playIcon;

    public DownloadItemHeaderBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                         ImageView icon, BradatraTextView headerText, PieChartProgressBar progressChart,
                                         BradatraTextView subtitleText, BradatraTextView durationText, BradatraTextView labelText,
                                         ImageView poster, CheckmarkView checkmark, ImageView playIcon) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.headerText = headerText;
        this.progressChart = progressChart;
        this.subtitleText = subtitleText;
        this.durationText = durationText;
        this.labelText = labelText;
        this.poster = poster;
        this.checkmark = checkmark;
        this.playIcon = playIcon;
    }
}
