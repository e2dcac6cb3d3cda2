/*
 * Abstract holder for five views of a download row: the title, subtitle and duration text views, a
 * thumbnail and a status icon. A subclass constructor passes them in after the ViewDataBinding
 * base is built, and each field is assigned once there. The class has no binding logic of its own.
 */
package downloads.binding;

import android.view.View;
import android.widget.ImageView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import androidx.databinding.ViewDataBinding;

public abstract class DownloadItemBaseBinding extends ViewDataBinding {

    public final BradatraTextView title;
    public final BradatraTextView subtitle;
    public final BradatraTextView duration;
    public final ImageView thumbnail;
    public final ImageView statusIcon;

    public DownloadItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                   BradatraTextView title, BradatraTextView subtitle, BradatraTextView duration,
                                   ImageView thumbnail, ImageView statusIcon) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
        this.duration = duration;
        this.thumbnail = thumbnail;
        this.statusIcon = statusIcon;
    }
}
