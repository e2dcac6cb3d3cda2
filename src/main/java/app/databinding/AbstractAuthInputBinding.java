/*
 * Exposes an auth text field, its wrapping input layout and an icon as final fields. The
 * constructor sets them once, after the base ViewDataBinding setup.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.ui.views.AuthEditText;
import com.bradatra.android.mamo.ui.views.AuthTextInputLayout;

public abstract class AbstractAuthInputBinding extends ViewDataBinding{
	public final AuthEditText inputField;
	public final AuthTextInputLayout inputLayout;
	public final ImageView iconView;
	/**
	 * The arguments map by position to inputField, inputLayout and iconView.
	 */
	public AbstractAuthInputBinding(Object objects, View view, int i
		, com.bradatra.android.mamo.ui.views.AuthEditText authEditText
		, com.bradatra.android.mamo.ui.views.AuthTextInputLayout authTextInputLayout
		, android.widget.ImageView imageView
	) {
		super(objects, view, i);
		this.inputField = authEditText;
		this.inputLayout = authTextInputLayout;
		this.iconView = imageView;
	}
}
