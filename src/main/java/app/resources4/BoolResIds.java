/*
 * Copies the R.bool.isTablet resource id, not its boolean value, into a mutable static field.
 */
package app.resources4;

import com.bradatra.android.mamo.R;

public abstract class BoolResIds {
	
	public static int isTablet = R.bool.isTablet;
}
