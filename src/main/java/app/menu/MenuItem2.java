/*
 * A menu entry: click callback, title string id and its view.
 */
package app.menu;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface MenuItem2 {
    Function0<Unit> getOnClick();

    int getTitleRes();

    View getView();
}
