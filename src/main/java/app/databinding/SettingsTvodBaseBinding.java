/*
 * Abstract binding base for a TV settings screen that holds a toolbar container, a nested toolbar
 * binding, four texts and a recycler, all handed in by a subclass. It only stores the references;
 * applying the styling and driving the toolbar binding is left to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class SettingsTvodBaseBinding extends androidx.databinding.ViewDataBinding {

    // views
    public final ConstraintLayout toolbarContainer;
    /**
     * This is a binding for an included layout, not a view. A subclass must register it and run
     * its bindings, as SettingsTvodBinding does.
     */
    public final ToolbarBinding2 toolbar;
    public final BradatraTextView titleText;
    public final BradatraTextView subtitleText;
    public final BradatraTextView descriptionText;
    public final BradatraTextView actionText;
    public final RecyclerView recycler;

    public SettingsTvodBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                      ConstraintLayout toolbarContainer, ToolbarBinding2 toolbar, BradatraTextView titleText, BradatraTextView subtitleText, BradatraTextView descriptionText, BradatraTextView actionText, RecyclerView recycler) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarContainer = toolbarContainer;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
        this.recycler = recycler;
    }
}
