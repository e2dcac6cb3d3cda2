/*
 * Holds the views of an ad overlay as public final fields: a container, two images, two progress
 * bars, a skip button, two text views and an underline button. The class is abstract and only
 * stores what it is given. A concrete subclass supplies each view, plus the binding component,
 * root view and local field count, which go straight to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.ads.AdsSkipButton;
import com.bradatra.android.mamo.ui.views.UnderlineButton;

import androidx.databinding.ViewDataBinding;

public abstract class AdsOverlayBinding extends ViewDataBinding
    {
        /**
         * Each field is final and assigned once in the constructor, so a binding refers to the
         * same view objects for its whole life.
         */
        public final RelativeLayout adContainer;
        public final ImageView adImage;
        public final ImageView imageView;
        public final ProgressBar loadingBar;
        public final ProgressBar progressBar;
        public final AdsSkipButton skipButton;
        public final BradatraTextView subtitleText;
        public final BradatraTextView titleText;
        public final UnderlineButton underlineButton;

        public AdsOverlayBinding(Object bindingComponent,
                                    View root,
                                    int localFieldCount,
                                    BradatraTextView adSubtitle,
                                    BradatraTextView adTitle,
                                    UnderlineButton adTitleLink,
                                    ProgressBar adsProgressBar,
                                    ImageView imageView,
                                    ProgressBar loadingBar,
                                    AdsSkipButton skipButton,
                                    ImageView adImage,
                                    RelativeLayout adContainer)
            {
                // Java requires ViewDataBinding's constructor to run before any field is set.
                // After it returns, each of the nine fields is assigned exactly once from the
                // arguments.
                super(bindingComponent, root, localFieldCount);
                this.titleText = adSubtitle;
                this.subtitleText = adTitle;
                this.underlineButton = adTitleLink;
                this.progressBar = adsProgressBar;
                this.imageView = imageView;
                this.loadingBar = loadingBar;
                this.skipButton = skipButton;
                this.adImage = adImage;
                this.adContainer = adContainer;
            }
    }
