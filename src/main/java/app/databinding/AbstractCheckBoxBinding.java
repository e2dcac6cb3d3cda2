/*
 * Wraps a layout whose only exposed view is an AppCompat check box, stored once as a final field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractCheckBoxBinding extends ViewDataBinding{
	public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
	public AbstractCheckBoxBinding(Object objects, View view, int i
		, androidx.appcompat.widget.AppCompatCheckBox appCompatCheckBox
	) {
		super(objects, view, i);
		this.checkBox = appCompatCheckBox;
	}
}
