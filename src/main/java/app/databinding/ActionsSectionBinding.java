/*
 * Declares the binding type for the actions section layout. It exposes the root LinearLayout as
 * container and offers static inflate methods that leave inflation to ViewDataBinding, which
 * builds the concrete subclass for that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.resources2.LayoutIds;

public abstract class ActionsSectionBinding extends ViewDataBinding {
    public final LinearLayout container;
    
    public ActionsSectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }
    public static ActionsSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component is looked up, but the binding is inflated without one
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ActionsSectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
        Object bindingComponent) {
        // The layout id decides which binding class the library creates. The cast holds only while
        // that layout's binding extends ActionsSectionBinding; otherwise it throws
        // ClassCastException.
        return (ActionsSectionBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.viewable_actions_section, root, attachToRoot, bindingComponent);
    }
}
