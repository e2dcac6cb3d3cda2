/*
 * Exposes a title text, a container LinearLayout and a description text from one layout as final
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class AbstractLabeledLayoutBinding extends ViewDataBinding{
	public final LinearLayout layoutContainer;
	public final BradatraTextView descriptionView;
	public final BradatraTextView titleView;
	/**
	 * The first text view becomes titleView and the second becomes descriptionView. The
	 * LinearLayout sits between them in the argument list, unlike the field order.
	 */
	public AbstractLabeledLayoutBinding(Object objects, View view, int i
		, com.bradatra.android.mamo.common.views.BradatraTextView bradatraTextView
		, android.widget.LinearLayout linearLayout
		, com.bradatra.android.mamo.common.views.BradatraTextView bradatraTextView2
	) {
		super(objects, view, i);
		this.titleView = bradatraTextView;
		this.layoutContainer = linearLayout;
		this.descriptionView = bradatraTextView2;
	}
}
