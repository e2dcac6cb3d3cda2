/*
 * Abstract binding holding the root layout, a spinner and a year-of-birth image of an input
 * control; InputControlYearOfBirthBinding fills them from its bindings array.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.databinding.ViewDataBinding;

public abstract class InputControlBinding extends ViewDataBinding {
  
  public final RelativeLayout rootLayout;
  public final Spinner spinner;
  public final ImageView yearOfBirthImage;

  public InputControlBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout rootLayout, Spinner spinner, ImageView yearOfBirthImage) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.spinner = spinner;
    this.yearOfBirthImage = yearOfBirthImage;
  }
}
