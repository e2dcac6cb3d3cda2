/*
 * Holds named int values in public static, non-final fields read as DrawableIds.name, with no
 * methods or call order. The values rise strictly down the list, from 2131231329 to 2131231451,
 * all above the largest value in DimenIds, so a number here never equals one held there unless a
 * field is reassigned.
 */
package app.resources;

/**
 * Abstract, so new DrawableIds() does not compile; every field is static and needs no instance.
 */
public abstract class DrawableIds {
  /**
   * The 50 lb_ fields hold 2131231329 through 2131231378 with no gap, one per value.
   */
  public static int lb_action_bg = 2131231329;

  public static int lb_action_bg_focused = 2131231330;

  public static int lb_background = 2131231331;

  public static int lb_card_foreground = 2131231332;

  public static int lb_card_shadow_focused = 2131231333;

  public static int lb_card_shadow_normal = 2131231334;

  public static int lb_control_button_primary = 2131231335;

  public static int lb_control_button_secondary = 2131231336;

  public static int lb_headers_right_fading = 2131231337;

  public static int lb_ic_actions_right_arrow = 2131231338;

  public static int lb_ic_cc = 2131231339;

  public static int lb_ic_fast_forward = 2131231340;

  public static int lb_ic_fast_rewind = 2131231341;

  public static int lb_ic_guidedactions_item_chevron = 2131231342;

  public static int lb_ic_hq = 2131231343;

  public static int lb_ic_in_app_search = 2131231344;

  public static int lb_ic_loop = 2131231345;

  public static int lb_ic_loop_one = 2131231346;

  public static int lb_ic_more = 2131231347;

  public static int lb_ic_nav_arrow = 2131231348;

  public static int lb_ic_pause = 2131231349;

  public static int lb_ic_pip = 2131231350;

  public static int lb_ic_play = 2131231351;

  public static int lb_ic_play_fit = 2131231352;

  public static int lb_ic_playback_loop = 2131231353;

  public static int lb_ic_replay = 2131231354;

  public static int lb_ic_sad_cloud = 2131231355;

  public static int lb_ic_search_mic = 2131231356;

  public static int lb_ic_search_mic_out = 2131231357;

  public static int lb_ic_shuffle = 2131231358;

  public static int lb_ic_skip_next = 2131231359;

  public static int lb_ic_skip_previous = 2131231360;

  public static int lb_ic_stop = 2131231361;

  public static int lb_ic_thumb_down = 2131231362;

  public static int lb_ic_thumb_down_outline = 2131231363;

  public static int lb_ic_thumb_up = 2131231364;

  public static int lb_ic_thumb_up_outline = 2131231365;

  public static int lb_in_app_search_bg = 2131231366;

  public static int lb_in_app_search_shadow_focused = 2131231367;

  public static int lb_in_app_search_shadow_normal = 2131231368;

  public static int lb_onboarding_start_button_background = 2131231369;

  public static int lb_playback_now_playing_bar = 2131231370;

  public static int lb_playback_progress_bar = 2131231371;

  /**
   * lb_search_orb here holds 2131231372, while DimenIds has separate lb_search_orb_ fields with
   * their own values; sharing part of a name does not make the numbers related.
   */
  public static int lb_search_orb = 2131231372;

  public static int lb_selectable_item_rounded_rect = 2131231373;

  public static int lb_speech_orb = 2131231374;

  public static int lb_text_dot_one = 2131231375;

  public static int lb_text_dot_one_small = 2131231376;

  public static int lb_text_dot_two = 2131231377;

  public static int lb_text_dot_two_small = 2131231378;

  /**
   * The twelve notification fields start at 2131231439, 61 above 2131231378. 2131231447 is held by
   * no field: notification_icon_background ends at 2131231446 and notification_template_icon_bg
   * takes 2131231448.
   */
  public static int notification_action_background = 2131231439;

  public static int notification_bg = 2131231440;

  public static int notification_bg_low = 2131231441;

  public static int notification_bg_low_normal = 2131231442;

  public static int notification_bg_low_pressed = 2131231443;

  public static int notification_bg_normal = 2131231444;

  public static int notification_bg_normal_pressed = 2131231445;

  public static int notification_icon_background = 2131231446;

  public static int notification_template_icon_bg = 2131231448;

  public static int notification_template_icon_low_bg = 2131231449;

  public static int notification_tile_bg = 2131231450;

  public static int notify_panel_notification_icon_bg = 2131231451;
}
