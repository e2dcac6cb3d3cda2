package app.menu;

import android.view.View;

import app.function.ComposeNodeFactory;

/**
 * Menu entry exposing a title resource, a view and a click factory.
 */
public interface MenuItem2 {
    ComposeNodeFactory getOnClick();

    int getTitleRes();

    View getView();
}
