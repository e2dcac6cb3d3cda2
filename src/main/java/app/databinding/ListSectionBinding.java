/*
 * Holds a title and subtitle, two side containers, an included header binding and a list view for
 * one layout, each stored once by the constructor; the class is abstract, so a subclass supplies
 * the views.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class ListSectionBinding extends androidx.databinding.ViewDataBinding {
    public final BradatraTextView title;
    public final BradatraTextView subtitle;
    public final LinearLayout leftContainer;
    public final LinearLayout rightContainer;
    public final RelativeTextBinding header;
    /**
     * Only stored here; this class sets no adapter or layout manager on the list.
     */
    public final RecyclerView itemList;

    public ListSectionBinding(Object bindingComponent, View root, int localFieldCount, BradatraTextView title, BradatraTextView subtitle, LinearLayout leftContainer, LinearLayout rightContainer, RelativeTextBinding header, RecyclerView itemList) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.subtitle = subtitle;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.header = header;
        this.itemList = itemList;
    }
}
