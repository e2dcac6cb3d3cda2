package app.databinding;

import android.view.View;

import f1.g_2;

/**
 * Base for layouts that expose no views, holding only the shared binding state.
 */
public abstract class BaseBinding extends g_2 {

    public BaseBinding(Object _bindingComponent, View _root,
                          int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
