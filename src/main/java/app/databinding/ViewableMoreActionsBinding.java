/*
 * Holds a floating actions menu and a title text for the viewable_more_actions_section layout, and
 * offers static helpers that inflate it. inflate calls inflateWithTag with a null tag.
 * inflateWithTag asks ViewDataBinding.inflateInternal to inflate that layout and casts the result
 * to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;
import com.bradatra.android.mamo.ui.views.actionsmenu.FloatingActionsMenu;

import app.resources2.LayoutIds;

public abstract class ViewableMoreActionsBinding extends ViewDataBinding{
	public final FloatingActionsMenu actionsMenu;
	public final BradatraTextView titleView;
	public ViewableMoreActionsBinding(Object objects, View view, int i
		, com.bradatra.android.mamo.ui.views.actionsmenu.FloatingActionsMenu floatingActionsMenu
		, com.bradatra.android.mamo.common.views.BradatraTextView bradatraTextView
	) {
		super(objects, view, i);
		this.actionsMenu = floatingActionsMenu;
		this.titleView = bradatraTextView;
	}
	
	/**
	 * z is the attach-to-parent flag. It is passed through unchanged, with a null tag.
	 */
	public static ViewableMoreActionsBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean z) {
		DataBindingUtil.getDefaultComponent();
		return inflateWithTag(inflater, viewGroup, z, null);
	}
	
	public static ViewableMoreActionsBinding inflateWithTag(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent, Object tag) {
		// The cast holds only if the binding produced for this layout id is a
		// ViewableMoreActionsBinding. Otherwise it throws ClassCastException.
		return (ViewableMoreActionsBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.viewable_more_actions_section, viewGroup, attachToParent, tag);
	}
}
