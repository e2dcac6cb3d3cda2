/*
 * Holds typed references to a layout with two auth buttons, the row that holds them, a title, an
 * icon and a message text. The constructor hands its first three arguments to the ViewDataBinding
 * base and stores the rest in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.AuthButton;
import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class AbstractAuthButtonsBinding extends ViewDataBinding{
	public final AuthButton primaryButton;
	public final AuthButton secondaryButton;
	public final LinearLayout buttonLayout;
	public final BradatraTextView titleView;
	public final ImageView iconView;
	public final BradatraTextView messageView;
	/**
	 * The first AuthButton becomes primaryButton and the second becomes secondaryButton. The first
	 * text view becomes titleView and the second messageView, so the argument order fixes which
	 * view plays which role.
	 */
	public AbstractAuthButtonsBinding(Object objects, View view, int i
		, com.bradatra.android.mamo.common.views.AuthButton authButton
		, com.bradatra.android.mamo.common.views.AuthButton authButton2
		, android.widget.LinearLayout linearLayout
		, com.bradatra.android.mamo.common.views.BradatraTextView bradatraTextView
		, android.widget.ImageView imageView
		, com.bradatra.android.mamo.common.views.BradatraTextView bradatraTextView2
	) {
		super(objects, view, i);
		this.primaryButton = authButton;
		this.secondaryButton = authButton2;
		this.buttonLayout = linearLayout;
		this.titleView = bradatraTextView;
		this.iconView = imageView;
		this.messageView = bradatraTextView2;
	}
}
