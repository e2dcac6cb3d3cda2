package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.resources2.LayoutIds;
import com.bradatra.android.mamo.common.views.BradatraTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for a floating action item, together with static helpers that inflate its layout.
 */
public abstract class FloatingActionItemBinding extends ViewDataBinding  {

    // views
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final BradatraTextView label;

    public FloatingActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container
        , BradatraTextView label
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.label = label;
    }

    /**
     * @param inflater The LayoutInflater that is used
     *          to inflate the view.
     * @param root The parent view to which the new view will be added.
     * @param attachToRoot {@code true} if the inflated view is to be added
     *          to root as it is inflated; {@code false} otherwise.
     *
     * @return The new binding.
     */
    public static FloatingActionItemBinding inflateItem(LayoutInflater inflater,
                                                        ViewGroup root,
                                                        boolean attachToRoot) {
        // The return value of DataBindingUtil.getDefaultComponent() is discarded, so the null component passed below is the one
        // that takes effect.
        DataBindingUtil.getDefaultComponent();
        return inflateItemWithComponent(inflater, root, attachToRoot, null);
    }

    /**
     * @param inflater The LayoutInflater that is used
     *          to inflate the view.
     * @param root The parent view to which the new view will be added.
     * @param attachToRoot {@code true} if the inflated view is to be added
     *          to root as it is inflated; {@code false} otherwise.
     * @param bindingComponent The binding component to use, may be null.
     *
     * @return The new binding.
     */
    public static FloatingActionItemBinding inflateItemWithComponent(LayoutInflater inflater,
                                                        ViewGroup root,
                                                        boolean attachToRoot,
                                                        Object bindingComponent) {

        // The cast relies on view_floating_action_item having been generated as a binding of this
        // type; any other layout here would fail with ClassCastException.
        return (FloatingActionItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.view_floating_action_item, root, attachToRoot, bindingComponent);
    }
}
