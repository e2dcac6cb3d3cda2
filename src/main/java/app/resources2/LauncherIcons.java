/*
 * Four public, non-final static ints holding consecutive values, 2131755008 through 2131755011.
 */
package app.resources2;

public abstract class LauncherIcons {
  public static int ic_launcher = 2131755008;
  public static int ic_launcher_foreground = 2131755009;
  public static int ic_launcher_round = 2131755010;
  public static int launch_fg = 2131755011;
}
