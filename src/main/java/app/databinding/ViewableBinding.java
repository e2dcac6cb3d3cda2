/*
 * Holds the Viewable layout's views as eleven final public fields. They cover five texts (top,
 * title, subtitle, status and detail), leading and trailing images, a progress bar, an info
 * container, a DownloaderControlView and the nested ImageBinding2 for the thumbnail. A subclass
 * resolves each view and passes it in; the constructor only assigns them and binds no data.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.downloads.ui.downloaderControl.DownloaderControlView;

public abstract class ViewableBinding extends ViewDataBinding {

    @NonNull
    public final BradatraTextView topText;
    /**
     * A nested binding for an included layout rather than a view, so its own views are reached
     * through it.
     */
    @NonNull
    public final ImageBinding2 thumbnailLayout;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final BradatraTextView subtitleText;
    @NonNull
    public final DownloaderControlView downloaderControl;
    @NonNull
    public final BradatraTextView statusText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ImageView leadingImage;
    @NonNull
    public final ImageView trailingImage;
    @NonNull
    public final BradatraTextView titleText;
    @NonNull
    public final BradatraTextView detailText;

    /**
     * Parameters follow the field order, so a subclass passes views in the same sequence as they
     * are listed above.
     */
    public ViewableBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldCount
        , BradatraTextView topText
        , ImageBinding2 thumbnailLayout
        , LinearLayout infoContainer
        , BradatraTextView subtitleText
        , DownloaderControlView downloaderControl
        , BradatraTextView statusText
        , ProgressBar progressBar
        , ImageView leadingImage
        , ImageView trailingImage
        , BradatraTextView titleText
        , BradatraTextView detailText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.topText = topText;
        this.thumbnailLayout = thumbnailLayout;
        this.infoContainer = infoContainer;
        this.subtitleText = subtitleText;
        this.downloaderControl = downloaderControl;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.leadingImage = leadingImage;
        this.trailingImage = trailingImage;
        this.titleText = titleText;
        this.detailText = detailText;
    }

}
