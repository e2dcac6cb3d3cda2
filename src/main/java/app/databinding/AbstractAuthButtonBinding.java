/*
 * Holds typed references to the views of a layout with one auth button, a close button, a row for
 * buttons and three text views. A subclass passes the views into the constructor. The constructor
 * first runs the ViewDataBinding base setup and then stores each view in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.bradatra.android.mamo.common.views.AuthButton;
import com.bradatra.android.mamo.common.views.BradatraTextView;

public abstract class AbstractAuthButtonBinding extends ViewDataBinding{
	public final AuthButton authButton;
	public final ImageButton closeButton;
	public final BradatraTextView messageView;
	public final BradatraTextView subtitleView;
	public final LinearLayout buttonLayout;
	public final BradatraTextView titleView;
	/**
	 * The constructor's parameter order differs from the field order. The first text view becomes
	 * titleView, the second messageView and the third subtitleView, so callers must pass the text
	 * views in that order.
	 */
	public AbstractAuthButtonBinding(Object objects, View view, int i
		, com.bradatra.android.mamo.common.views.AuthButton authButton
		, com.bradatra.android.mamo.common.views.BradatraTextView bradatraTextView
		, android.widget.ImageButton imageButton
		, com.bradatra.android.mamo.common.views.BradatraTextView bradatraTextView2
		, com.bradatra.android.mamo.common.views.BradatraTextView bradatraTextView3
		, android.widget.LinearLayout linearLayout
	) {
		super(objects, view, i);
		this.authButton = authButton;
		this.titleView = bradatraTextView;
		this.closeButton = imageButton;
		this.messageView = bradatraTextView2;
		this.subtitleView = bradatraTextView3;
		this.buttonLayout = linearLayout;
	}
}
