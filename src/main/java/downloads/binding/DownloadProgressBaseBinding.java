/*
 * Abstract holder for three views of a download progress control: a FrameLayout container, a
 * pie-chart progress bar and an icon. The constructor stores its progressChart parameter in the
 * downloadProgressChart field.
 */
package downloads.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bradatra.android.mamo.commonMobile.views.PieChartProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class DownloadProgressBaseBinding extends ViewDataBinding {

    public final FrameLayout chartContainer;
    public final PieChartProgressBar downloadProgressChart;
    public final ImageView icon;

    public DownloadProgressBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                       FrameLayout chartContainer, PieChartProgressBar progressChart, ImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.chartContainer = chartContainer;
        this.downloadProgressChart = progressChart;
        this.icon = icon;
    }
}
