/*
 * Holds ten named int values in public static, non-final fields, 2131361792 through 2131361801 in
 * steps of one; they lie above every value in the other two classes, so none repeats across them.
 */
package app.resources;

public abstract class IntegerIds {
  public static int lb_browse_header_unselect_alpha = 2131361792;

  public static int lb_browse_rows_scale = 2131361793;

  public static int lb_focus_zoom_factor_large = 2131361794;

  public static int lb_focus_zoom_factor_medium = 2131361795;

  public static int lb_focus_zoom_factor_small = 2131361796;

  public static int lb_focus_zoom_factor_xsmall = 2131361797;

  public static int lb_search_bar_speech_orb_max_level_zoom = 2131361798;

  public static int lb_search_orb_focused_zoom = 2131361799;

  public static int lb_view_active_level = 2131361800;

  public static int lb_view_dimmed_level = 2131361801;
}
