/*
 * Abstract binding that holds a switch view and offers static factories for inflating its layout.
 * inflateIntegrationSwitch delegates to inflateIntegrationSwitchWith with a null component. That
 * method asks ViewDataBinding.inflateInternal to inflate the layout resource and build the binding
 * for it, then casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.LayoutIds;

public abstract class IntegrationSwitchBinding extends androidx.databinding.ViewDataBinding  {

    // views
    @NonNull
    public final android.widget.Switch switchView;

    public IntegrationSwitchBinding(@Nullable Object bindingComponent, @NonNull View root,
            int localFieldCount, android.widget.Switch switchView) {
        super(bindingComponent, root, localFieldCount);
        this.switchView = switchView;
    }

    /**
     * Inflates with a null binding component, after calling androidx.databinding.DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    public static IntegrationSwitchBinding inflateIntegrationSwitch(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflateIntegrationSwitchWith(inflater, parent, attachToParent, null);
    }

    @NonNull
    public static IntegrationSwitchBinding inflateIntegrationSwitchWith(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast only succeeds if the binding created for this layout is a subclass of this
        // type. parent and attachToParent follow LayoutInflater's rules for layout params and
        // attaching.
        return (IntegrationSwitchBinding)androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, LayoutIds.view_integration_switch, parent, attachToParent, bindingComponent);
    }

}
