/*
 * Abstract binding holding the views of a broadcast progress row: title and subtitle text, a
 * progress bar, and start and end time texts. The constructor forwards the component, root and
 * local field count to ViewDataBinding and stores each view in the final field of the same name.
 */
package app.databinding;

import android.view.View;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.BroadcastProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class BroadcastProgressBinding extends ViewDataBinding
    {
        public final BradatraTextView endTimeText;
        public final BroadcastProgressBar progressBar;
        public final BradatraTextView startTimeText;
        public final BradatraTextView subtitleText;
        public final BradatraTextView titleText;

        /**
         * Four of the five view arguments share the type BradatraTextView, so a caller that swaps
         * two of them still compiles. The order is title, subtitle, progress bar, start time, end
         * time.
         */
        public BroadcastProgressBinding(Object bindingComponent,
                                           View root,
                                           int localFieldCount,
                                           BradatraTextView titleText,
                                           BradatraTextView subtitleText,
                                           BroadcastProgressBar progressBar,
                                           BradatraTextView startTimeText,
                                           BradatraTextView endTimeText)
            {
                super(bindingComponent, root, localFieldCount);
                this.titleText = titleText;
                this.subtitleText = subtitleText;
                this.progressBar = progressBar;
                this.startTimeText = startTimeText;
                this.endTimeText = endTimeText;
            }
    }
