/*
 * Pairs each int[] taken from R.styleable with small int constants counting up from zero under the
 * same prefix; for example, the five FadingEdgeLayout entries run from 0 to 4.
 */
package app.res.values;

import com.bradatra.android.mamo.R;

public abstract class styleable {
    
	public static int AuthButton_button_style = 0;
	public static int AuthButton_textCaps = 1;

	/**
	 * This field refers to the same array object as R.styleable.AuthButton, so writing an element
	 * through either name changes both.
	 */
	public static int[] AuthButton = R.styleable.AuthButton;
	public static int FadingEdgeLayout_fel_edge = 0;
	public static int FadingEdgeLayout_fel_size_bottom = 1;
	public static int FadingEdgeLayout_fel_size_left = 2;
	public static int FadingEdgeLayout_fel_size_right = 3;
	public static int FadingEdgeLayout_fel_size_top = 4;

	public static int[] FadingEdgeLayout = R.styleable.FadingEdgeLayout;
	public static int LiveAnalogClock_stroke_color = 0;
	public static int LiveAnalogClock_stroke_thickness = 1;

	public static int[] LiveAnalogClock = R.styleable.LiveAnalogClock;
	public static int BradatraTextView_textStyle = 0;

	public static int[] BradatraTextView = R.styleable.BradatraTextView;
	public static int MorphView_itemWidth = 0;
	public static int MorphView_outlineWidth = 1;

	public static int[] MorphView = R.styleable.MorphView;
}
