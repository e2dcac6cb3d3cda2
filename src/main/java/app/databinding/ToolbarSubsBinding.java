/*
 * Abstract holder for the subscriptions screen's toolbar, two lists and four rule texts. The
 * constructor only copies its arguments into public final fields. SubscriptionsBinding fills these
 * fields from its mapped array and themes some of them.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class ToolbarSubsBinding extends ViewDataBinding {

    public ToolbarSubsBinding(Object obj, View view, int i, BradatraTextView appStorePlayRules, BradatraTextView appStorePlayRulesLink, BradatraTextView appStorePlayRulesPlus, BradatraTextView appStorePlayRulesTitle, RecyclerView inappList, RecyclerView subsList, Toolbar toolbar) {
        super(obj, view, i);
        this.appStorePlayRules = appStorePlayRules;
        this.appStorePlayRulesLink = appStorePlayRulesLink;
        this.appStorePlayRulesPlus = appStorePlayRulesPlus;
        this.appStorePlayRulesTitle = appStorePlayRulesTitle;
        this.inappList = inappList;
        this.subsList = subsList;
        this.toolbar = toolbar;
    }

    public final BradatraTextView appStorePlayRules;
    /**
     * In SubscriptionsBinding this is the view found by the appStorePlayRules id, at slot 7.
     */
    public final BradatraTextView appStorePlayRulesLink;
    public final BradatraTextView appStorePlayRulesPlus;
    public final BradatraTextView appStorePlayRulesTitle;
    public final RecyclerView inappList;
    public final RecyclerView subsList;
    public final Toolbar toolbar;
}
