/*
 * Abstract holder for a tabbed settings layout: a tab host with its tab widget and frame, a header
 * text, and three scroll views, each paired by name with a radio group. The constructor stores
 * every view in a final field, and subclasses must pass the ten views in its positional order.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class TabbedSettingsBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final BradatraTextView headerText;

    @NonNull
    public final RadioGroup radioGroup1;

    @NonNull
    public final RadioGroup radioGroup2;

    @NonNull
    public final RadioGroup radioGroup3;

    @NonNull
    public final ScrollView scrollView1;

    @NonNull
    public final ScrollView scrollView2;

    @NonNull
    public final ScrollView scrollView3;

    @NonNull
    public final TabHost tabHost;

    @NonNull
    public final TabWidget tabWidget;

    /**
     * The radio groups share one type and the scroll views share another, so swapping two of them
     * in a subclass call compiles silently but binds the wrong view.
     */
    public TabbedSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout frameContainer,
            TabWidget tabWidget, RadioGroup radioGroup1, BradatraTextView headerText,
            RadioGroup radioGroup2, RadioGroup radioGroup3, ScrollView scrollView1,
            TabHost tabHost, ScrollView scrollView2, ScrollView scrollView3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.tabWidget = tabWidget;
        this.radioGroup1 = radioGroup1;
        this.headerText = headerText;
        this.radioGroup2 = radioGroup2;
        this.radioGroup3 = radioGroup3;
        this.scrollView1 = scrollView1;
        this.tabHost = tabHost;
        this.scrollView2 = scrollView2;
        this.scrollView3 = scrollView3;
    }
}
