/*
 * Abstract holder for a layout built around a single request view. The static inflate overloads
 * inflate that layout and return its binding, and subclasses pass the located view to the
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources2.LayoutIds;

import com.bradatra.android.mamo.ui.views.RequestView;

public abstract class PartnerConfigFailedBinding extends ViewDataBinding {

    @NonNull
    public final RequestView requestView;

    public PartnerConfigFailedBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RequestView requestView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.requestView = requestView;
    }

    @NonNull
    public static PartnerConfigFailedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is looked up, but no component is passed on
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component, so no binding component reaches inflateInternal.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static PartnerConfigFailedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // A nullable root and attachToRoot behave as in LayoutInflater.inflate.
        return inflateInternal(inflater, LayoutIds.partner_config_failed, root, attachToRoot,
                bindingComponent);
    }
}
