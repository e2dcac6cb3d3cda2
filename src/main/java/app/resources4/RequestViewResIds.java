/*
 * Copies five view ids from R.id into mutable static fields. They hold ids only, and looking up
 * the views is left to callers.
 */
package app.resources4;

import com.bradatra.android.mamo.R;

public abstract class RequestViewResIds {
	
	public static int request_failed_button = R.id.request_failed_button;

	public static int request_failed_layout = R.id.request_failed_layout;

	public static int request_failed_text = R.id.request_failed_text;

	public static int request_loading_progressbar = R.id.request_loading_progressbar;

	public static int request_view = R.id.request_view;
}
