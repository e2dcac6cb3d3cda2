/*
 * Abstract binding base for a watchlist section with an icon and a label. It also has static
 * helpers that inflate the viewable_action_watchlist_section layout and cast the result to this
 * type. The three-argument inflateWatchlist() delegates to the four-argument form, passing null as
 * the component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

import app.resources2.LayoutIds;

public abstract class WatchlistSectionBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final ImageView icon;
    public final BradatraTextView label;

    public WatchlistSectionBinding(Object bindingComponent, View root, int localFieldCount,
                                      ImageView icon, BradatraTextView label) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.label = label;
    }

    public static WatchlistSectionBinding inflateWatchlist(LayoutInflater inflater, ViewGroup root,
                                             boolean attachToRoot) {
        // The two-argument inflate calls androidx.databinding.DataBindingUtil.getDefaultComponent() first. The overload that takes a component
        // does not.
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The result of getDefaultComponent() is not kept, and the delegate receives null as the
        // binding component.
        return inflateWatchlist(inflater, root, attachToRoot, null);
    }
    public static WatchlistSectionBinding inflateWatchlist(LayoutInflater inflater, ViewGroup root,
                                             boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding, and with attachToRoot true
        // the view is added to root. The cast throws ClassCastException if the layout's binding is
        // not a WatchlistSectionBinding.
        return (WatchlistSectionBinding)
                androidx.databinding.ViewDataBinding.inflateInternal(inflater, LayoutIds.viewable_action_watchlist_section, root, attachToRoot, bindingComponent);
    }
}
