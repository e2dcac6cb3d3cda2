/*
 * Abstract holder for the downloads settings views: the title, header and quality-title texts, the
 * ConstraintLayout around the quality setting, and a Switch. A subclass constructor sets them once
 * after the ViewDataBinding base. Three of the positional parameters are BradatraTextViews, so
 * their order must match the field order, or the wrong view is stored.
 */
package downloads.binding;

import android.view.View;
import android.widget.Switch;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsDownloadsBaseBinding extends ViewDataBinding {

    public final BradatraTextView titleText;
    public final BradatraTextView headerText;
    public final BradatraTextView qualityTitle;
    public final ConstraintLayout qualityContainer;
    public final Switch wifiSwitch;

    public SettingsDownloadsBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                        BradatraTextView titleText, BradatraTextView headerText, BradatraTextView qualityTitle,
                                        ConstraintLayout qualityContainer, Switch wifiSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.headerText = headerText;
        this.qualityTitle = qualityTitle;
        this.qualityContainer = qualityContainer;
        this.wifiSwitch = wifiSwitch;
    }
}
