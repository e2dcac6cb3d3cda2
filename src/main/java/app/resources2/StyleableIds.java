/*
 * Pairs two R.styleable array references with two int fields never assigned here, so each holds 0.
 */
package app.resources2;

import com.bradatra.android.mamo.R;

public abstract class StyleableIds {
  public static int CircleToggleButton_strokeWidth;

  public static int[] CircleToggleButton = R.styleable.CircleToggleButton;

  public static int FloatingActionsMenu_fab_icon;

  public static int[] FloatingActionsMenu = R.styleable.FloatingActionsMenu;
}
