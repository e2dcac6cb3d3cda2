/*
 * Copies four drawable resource ids from R.drawable into mutable static fields, assigned when the
 * class is initialized.
 */
package app.resources4;

import com.bradatra.android.mamo.R;

public abstract class DrawableResIds {
	
	public static int btn_request_view = R.drawable.btn_request_view;

	public static int ic_arrow_back_light = R.drawable.ic_arrow_back_light;

	public static int ic_close_light = R.drawable.ic_close_light;

	public static int ic_notification_placeholder = R.drawable.ic_notification_placeholder;
}
