/*
 * Copies nine style resource ids from R.style into mutable static fields, assigned when the class
 * is initialized, for code that refers to these styles by name.
 */
package app.resources4;

import com.bradatra.android.mamo.R;

public abstract class StyleResIds {

	public static int Body = R.style.Body;

	public static int BodyTitle = R.style.BodyTitle;

	public static int Caption = R.style.Caption;

	public static int FullScreenDialog = R.style.FullScreenDialog;

	public static int Heading1 = R.style.Heading1;

	public static int Heading2 = R.style.Heading2;

	public static int Heading3 = R.style.Heading3;

	public static int MenuTextAppearance = R.style.MenuTextAppearance;

	public static int ToolBar = R.style.ToolBar;
}
