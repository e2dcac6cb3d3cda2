/*
 * Copies two values from R.anim into plain static fields when this class is initialized.
 */
package app.res.values;

import com.bradatra.android.mamo.R;

public abstract class anim {
    
	public static int slide_from_right = R.anim.slide_from_right;
	public static int slide_to_right = R.anim.slide_to_right;
}
