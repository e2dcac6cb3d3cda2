/*
 * Holds 417 named int values in public static fields of an abstract class that declares no
 * methods, so reading a value is a plain static field access by name. None of the fields is final,
 * so none is a compile-time constant. The values are stored when the class is initialized, which
 * the JVM does on the first read or write of any of these fields. Any code can overwrite a field,
 * and every later reader then sees the new number. All values share the upper sixteen bits 0x7f07
 * and, taken in the order written, strictly increase from 0x7f070052 to 0x7f07051b, so no two
 * fields hold the same number.
 */
package app.resources2;

/**
 * Being abstract, the class cannot be created with new, though the implicit no-argument
 * constructor still allows a subclass; a subclass name reaches these same static fields, and a
 * write through either name changes the one shared value.
 */
public abstract class Dimens {
  /**
   * The first eleven fields, up to ads_text_size, take the unbroken run 0x7f070052 to 0x7f07005c.
   * Each value lies below Integer.MAX_VALUE (0x7fffffff), so it is positive as an int: 0x7f070052
   * is 0x7f070000 (2131165184) plus 0x52 (82), giving 2131165266.
   */
  public static int ads_overlay_ad_indicator_horizontal_margin = 0x7f070052;

  public static int ads_overlay_ad_indicator_vertical_margin = 0x7f070053;

  public static int ads_overlay_partner_logo_size = 0x7f070054;

  public static int ads_overlay_progressbar_margin_top = 0x7f070055;

  public static int ads_overlay_skip_button_height = 0x7f070056;

  public static int ads_overlay_skip_button_width = 0x7f070057;

  public static int ads_overlay_skip_icon_padding = 0x7f070058;

  public static int ads_overlay_text_margin = 0x7f070059;

  public static int ads_overlay_text_padding = 0x7f07005a;

  public static int ads_overlay_view_margin = 0x7f07005b;

  /**
   * No field in this class holds 0x7f07005d, the number between this value and the next one.
   */
  public static int ads_text_size = 0x7f07005c;

  /**
   * Eight audio_subtitles_track_picker fields run without a gap from 0x7f07005e to 0x7f070065.
   * Because these fields are not constant variables, none of them can serve as a case label in a
   * switch statement; only comparisons such as if-else against the fields work.
   */
  public static int audio_subtitles_track_picker_btn_padding = 0x7f07005e;

  public static int audio_subtitles_track_picker_content_height = 0x7f07005f;

  public static int audio_subtitles_track_picker_content_padding_top = 0x7f070060;

  public static int audio_subtitles_track_picker_header_height = 0x7f070061;

  public static int audio_subtitles_track_picker_row_margin_start = 0x7f070062;

  public static int audio_subtitles_track_picker_row_margin_top_bottom = 0x7f070063;

  public static int audio_subtitles_track_picker_row_padding_start = 0x7f070064;

  public static int audio_subtitles_track_picker_width = 0x7f070065;

  /**
   * The 29 auth fields span 0x7f070066 to 0x7f070087 but skip 0x7f070067, 0x7f070068, 0x7f07006c,
   * 0x7f07006d and 0x7f070080, so they are five short of the 34 numbers in that span.
   */
  public static int auth_animation_squeeze_break_point = 0x7f070066;

  /**
   * The sequence jumps here from 0x7f070066 to 0x7f070069, the first of the two-number skips
   * inside the auth fields.
   */
  public static int auth_button_margin = 0x7f070069;

  public static int auth_button_margin_bottom = 0x7f07006a;

  public static int auth_button_small_width = 0x7f07006b;

  /**
   * From this value, 0x7f07006e, through auth_link_button_padding_top_and_bottom at 0x7f07007f,
   * the eighteen auth values are unbroken.
   */
  public static int auth_dialog_image_elevation = 0x7f07006e;

  public static int auth_dialog_image_height = 0x7f07006f;

  public static int auth_dialog_image_margin_bottom = 0x7f070070;

  public static int auth_dialog_image_width = 0x7f070071;

  public static int auth_dialog_message_margin_bottom = 0x7f070072;

  public static int auth_dialog_padding_bottom = 0x7f070073;

  public static int auth_dialog_padding_end = 0x7f070074;

  public static int auth_dialog_padding_start = 0x7f070075;

  public static int auth_dialog_padding_top = 0x7f070076;

  public static int auth_dialog_signup_margin_bottom = 0x7f070077;

  public static int auth_error_message_margin_edge = 0x7f070078;

  public static int auth_error_message_vertical_margin = 0x7f070079;

  public static int auth_forgot_password_button_margin_bottom = 0x7f07007a;

  public static int auth_input_margin_edge = 0x7f07007b;

  public static int auth_input_margin_top = 0x7f07007c;

  public static int auth_input_width = 0x7f07007d;

  public static int auth_link_button_padding_edge = 0x7f07007e;

  public static int auth_link_button_padding_top_and_bottom = 0x7f07007f;

  /**
   * The last seven auth fields run 0x7f070081 to 0x7f070087, after 0x7f070080 is skipped.
   */
  public static int auth_picker_button_padding = 0x7f070081;

  public static int auth_picker_chevron_height = 0x7f070082;

  public static int auth_picker_chevron_width = 0x7f070083;

  public static int auth_picker_layout_margin_edge = 0x7f070084;

  public static int auth_sub_header_margin = 0x7f070085;

  public static int auth_terms_layout_margin_top = 0x7f070086;

  public static int auth_title_top_margin = 0x7f070087;

  /**
   * The base, bottom_nav and breadcrumb fields form a six-value run from 0x7f07008a to 0x7f07008f,
   * beginning three above the last auth value.
   */
  public static int base_layout_margin = 0x7f07008a;

  public static int base_list_layout_margin = 0x7f07008b;

  public static int bottom_nav_max_tab_width = 0x7f07008c;

  public static int bottom_nav_shadow_height = 0x7f07008d;

  public static int bottom_nav_tab_padding = 0x7f07008e;

  public static int breadcrumb_corner_radius = 0x7f07008f;

  /**
   * The 34 numbers 0x7f070090 to 0x7f0700b1 lie between the previous field and this one, which
   * holds 0x7f0700b2. A further eight, 0x7f0700b3 to 0x7f0700ba, lie between this field and the
   * next, and no field in this class holds any of them.
   */
  public static int cast_mini_controller_shadow_height = 0x7f0700b2;

  /**
   * The eight channel fields run 0x7f0700bb to 0x7f0700c2 without a break.
   */
  public static int channel_circle_layout_logo_dimension_percent = 0x7f0700bb;

  public static int channel_picker_button_padding = 0x7f0700bc;

  public static int channel_picker_footer_height = 0x7f0700bd;

  public static int channel_picker_grid_item_decoration = 0x7f0700be;

  public static int channel_picker_grid_item_image_size = 0x7f0700bf;

  public static int channel_picker_grid_item_size = 0x7f0700c0;

  public static int channel_picker_header_margin = 0x7f0700c1;

  public static int channel_picker_selected_stroke_width = 0x7f0700c2;

  /**
   * The 48 details fields, the two details_watchlist ones included, fill 0x7f070114 to 0x7f070143
   * exactly, since 0x143 minus 0x114 plus one is 0x30, or 48. In decimal the first is 2131165184
   * plus 276, or 2131165460.
   */
  public static int details_page_clickable_cast_padding_sides = 0x7f070114;

  public static int details_page_clickable_cast_padding_top_bottom = 0x7f070115;

  public static int details_page_clickable_margin = 0x7f070116;

  public static int details_page_description_horizontal_margin = 0x7f070117;

  public static int details_page_description_margin_bottom = 0x7f070118;

  public static int details_page_episode_drawable = 0x7f070119;

  public static int details_page_episode_play_button_size = 0x7f07011a;

  public static int details_page_episode_row_height = 0x7f07011b;

  public static int details_page_episode_text_padding = 0x7f07011c;

  public static int details_page_horizontal_margin = 0x7f07011d;

  public static int details_page_metadata_logo_size = 0x7f07011e;

  public static int details_page_metadata_margin = 0x7f07011f;

  public static int details_page_metadata_title_bottom_padding = 0x7f070120;

  public static int details_page_metadata_title_margin_start = 0x7f070121;

  public static int details_page_metadata_vertical_margin = 0x7f070122;

  public static int details_page_offset_curated_height = 0x7f070123;

  public static int details_page_offset_curated_sixteennine_item_heigh = 0x7f070124;

  public static int details_page_offset_curated_sixteennine_item_width = 0x7f070125;

  public static int details_page_offset_progress_corner_radius = 0x7f070126;

  public static int details_page_offset_progress_height = 0x7f070127;

  public static int details_page_play_button_margin = 0x7f070128;

  public static int details_page_play_button_padding = 0x7f070129;

  public static int details_page_play_button_size = 0x7f07012a;

  public static int details_page_player_margin_top = 0x7f07012b;

  public static int details_page_portrait_minimum_player_margin_end = 0x7f07012c;

  public static int details_page_portrait_minimum_player_margin_top = 0x7f07012d;

  public static int details_page_portrait_player_control_minimum_height = 0x7f07012e;

  public static int details_page_poster_card_elevation = 0x7f07012f;

  public static int details_page_poster_height = 0x7f070130;

  public static int details_page_poster_top_margin = 0x7f070131;

  public static int details_page_poster_width = 0x7f070132;

  public static int details_page_season_margin = 0x7f070133;

  public static int details_page_season_row_arrow_padding = 0x7f070134;

  public static int details_page_season_row_height = 0x7f070135;

  public static int details_page_season_separator_height = 0x7f070136;

  public static int details_page_tab_indicator_height = 0x7f070137;

  public static int details_page_title_top_margin = 0x7f070138;

  public static int details_page_tv_schedule_row_horizontal_margin = 0x7f070139;

  public static int details_page_tv_schedule_row_live_indicator_start_margin = 0x7f07013a;

  public static int details_page_tv_schedule_row_padding_horizontal = 0x7f07013b;

  public static int details_page_tv_schedule_row_padding_vertical = 0x7f07013c;

  public static int details_page_tv_schedule_row_progressbar_height = 0x7f07013d;

  public static int details_page_tv_schedule_row_top_margin = 0x7f07013e;

  public static int details_page_tv_schedule_time_padding_end = 0x7f07013f;

  public static int details_page_tv_schedule_time_progress_bar_margin_top = 0x7f070140;

  public static int details_page_tv_schedule_time_width = 0x7f070141;

  public static int details_watchlist_end_margin = 0x7f070142;

  public static int details_watchlist_margin_top = 0x7f070143;

  /**
   * This lone field holds 0x7f07014b, eight above the last details value. Fifteen numbers,
   * 0x7f07014c to 0x7f07015a, then pass before the next field.
   */
  public static int downloader_control_start_margin = 0x7f07014b;

  /**
   * The three email_input_dialog fields, 0x7f07015b to 0x7f07015d, run straight into the epg
   * fields, so together the two groups hold 35 consecutive values ending at 0x7f07017d.
   */
  public static int email_input_dialog_margin = 0x7f07015b;

  public static int email_input_dialog_message_margin_bottom = 0x7f07015c;

  public static int email_input_dialog_title_margin_bottom = 0x7f07015d;

  /**
   * The 32 epg fields run from 0x7f07015e (2131165184 plus 350, or 2131165534) to 0x7f07017d
   * without a gap.
   */
  public static int epg_base_margin_size = 0x7f07015e;

  public static int epg_broadcast_layout_padding = 0x7f07015f;

  public static int epg_broadcast_text_top_margin = 0x7f070160;

  public static int epg_broadcast_title_text_size = 0x7f070161;

  public static int epg_channel_layout_height = 0x7f070162;

  public static int epg_channel_layout_margin = 0x7f070163;

  public static int epg_channel_layout_padding = 0x7f070164;

  public static int epg_channel_layout_width = 0x7f070165;

  public static int epg_date_picker_default_margin = 0x7f070166;

  public static int epg_date_picker_height = 0x7f070167;

  public static int epg_date_picker_image_padding = 0x7f070168;

  public static int epg_date_picker_image_size = 0x7f070169;

  public static int epg_date_picker_margin = 0x7f07016a;

  public static int epg_date_picker_row_height = 0x7f07016b;

  public static int epg_date_picker_shadow_height = 0x7f07016c;

  public static int epg_live_line_width = 0x7f07016d;

  public static int epg_lock_bitmap_height = 0x7f07016e;

  public static int epg_lock_bitmap_width = 0x7f07016f;

  public static int epg_reset_button_margin = 0x7f070170;

  public static int epg_reset_button_size = 0x7f070171;

  public static int epg_time_bar_bottom_line_height = 0x7f070172;

  public static int epg_time_bar_date_text_top_margin = 0x7f070173;

  public static int epg_time_bar_height = 0x7f070174;

  public static int epg_time_bar_indicator_bottom_margin = 0x7f070175;

  public static int epg_time_bar_indicator_text_top_margin = 0x7f070176;

  public static int epg_time_bar_indicator_top_margin = 0x7f070177;

  public static int epg_time_bar_indicator_width = 0x7f070178;

  public static int epg_time_bar_text = 0x7f070179;

  public static int epg_toast_container_bottom_margin = 0x7f07017a;

  public static int epg_toast_container_padding = 0x7f07017b;

  public static int epg_toast_progress_bar_size = 0x7f07017c;

  public static int epg_toast_text_padding_end = 0x7f07017d;

  /**
   * The three episode fields hold 0x7f070181 to 0x7f070183, and no field here holds 0x7f07017e to
   * 0x7f070180, which lie between them and the epg values.
   */
  public static int episode_row_image_height = 0x7f070181;

  public static int episode_row_image_width = 0x7f070182;

  public static int episode_subtitle_top_margin = 0x7f070183;

  /**
   * Nine fab fields run 0x7f0701a7 to 0x7f0701af, and the 35 numbers 0x7f070184 to 0x7f0701a6
   * before them belong to no field in this class.
   */
  public static int fab_icon_padding = 0x7f0701a7;

  public static int fab_item_label_horizontal = 0x7f0701a8;

  public static int fab_item_label_margin = 0x7f0701a9;

  public static int fab_item_label_vertical = 0x7f0701aa;

  public static int fab_offset = 0x7f0701ab;

  public static int fab_shadow = 0x7f0701ac;

  public static int fab_size_mini = 0x7f0701ad;

  public static int fab_size_normal = 0x7f0701ae;

  public static int fab_stroke = 0x7f0701af;

  /**
   * This field sits alone at 0x7f0701c0, with sixteen unused numbers below it back to 0x7f0701b0
   * and three above it up to 0x7f0701c3.
   */
  public static int fastscroll_scrollbar_padding = 0x7f0701c0;

  /**
   * Eleven forgot_password fields run 0x7f0701c4 to 0x7f0701ce in unbroken order; like every field
   * here they are plain ints.
   */
  public static int forgot_password_body_margin_edge = 0x7f0701c4;

  public static int forgot_password_body_margin_top = 0x7f0701c5;

  public static int forgot_password_body_top_weight = 0x7f0701c6;

  public static int forgot_password_button_bottom_weight = 0x7f0701c7;

  public static int forgot_password_button_top_weight = 0x7f0701c8;

  public static int forgot_password_close_button_margin = 0x7f0701c9;

  public static int forgot_password_close_button_size = 0x7f0701ca;

  public static int forgot_password_error_top_weight = 0x7f0701cb;

  public static int forgot_password_input_top_weight = 0x7f0701cc;

  public static int forgot_password_title_margin_top = 0x7f0701cd;

  public static int forgot_password_title_top_weight = 0x7f0701ce;

  /**
   * The thirteen genre fields take 0x7f0701d1 to 0x7f0701dd. The single iap field after them sits
   * at 0x7f0701e5, eight above the last genre value.
   */
  public static int genre_browse_content_margin_top = 0x7f0701d1;

  public static int genre_browse_image_height = 0x7f0701d2;

  public static int genre_browse_image_width = 0x7f0701d3;

  public static int genre_browse_item_preferred_width = 0x7f0701d4;

  public static int genre_browse_margin = 0x7f0701d5;

  public static int genre_browse_margin_start = 0x7f0701d6;

  public static int genre_browse_section_letter_margin = 0x7f0701d7;

  public static int genre_browse_separator_height = 0x7f0701d8;

  public static int genre_browse_separator_margin = 0x7f0701d9;

  public static int genre_browse_year_duration_margin = 0x7f0701da;

  public static int genre_list_item_height = 0x7f0701db;

  public static int genre_list_item_padding = 0x7f0701dc;

  public static int genre_list_preferred_item_width = 0x7f0701dd;

  public static int iap_package_row_padding = 0x7f0701e5;

  /**
   * The widest gap between neighbouring fields comes before this one: 0x7f0702d9 minus 0x7f0701e5
   * is 0xf4, or 244, so 243 numbers lie between them. In decimal this value is 2131165184 plus
   * 729, or 2131165913.
   */
  public static int live_stream_seekbar_padding_end = 0x7f0702d9;

  public static int lock_icon_circle_size = 0x7f0702da;

  /**
   * This field holds 0x7f0702dc, so 0x7f0702db, between lock_icon_circle_size and this field,
   * belongs to no field.
   */
  public static int login_logo_height = 0x7f0702dc;

  public static int login_welcome_logo_size = 0x7f0702dd;

  public static int match_constraint = 0x7f0702de;

  /**
   * From match_constraint at 0x7f0702de to this field at 0x7f0703df the step is 0x101, or 257. The
   * eleven next_episode_overlay fields then run unbroken to 0x7f0703e9, and the first of them is
   * 2131166175 in decimal.
   */
  public static int next_episode_overlay_cancel_btn_padding_start_end = 0x7f0703df;

  public static int next_episode_overlay_cancel_btn_padding_top_bottom = 0x7f0703e0;

  public static int next_episode_overlay_inner_margin = 0x7f0703e1;

  public static int next_episode_overlay_margin_top_land = 0x7f0703e2;

  public static int next_episode_overlay_margin_top_port = 0x7f0703e3;

  public static int next_episode_overlay_negative_margin_end = 0x7f0703e4;

  public static int next_episode_overlay_play_btn_size = 0x7f0703e5;

  public static int next_episode_overlay_poster_height = 0x7f0703e6;

  public static int next_episode_overlay_poster_width = 0x7f0703e7;

  public static int next_episode_overlay_rows_margin = 0x7f0703e8;

  public static int next_episode_overlay_width = 0x7f0703e9;

  /**
   * The three overlay fields run 0x7f0703fa to 0x7f0703fc, seventeen above the last
   * next_episode_overlay value.
   */
  public static int overlay_action_button_height = 0x7f0703fa;

  public static int overlay_text_margin = 0x7f0703fb;

  public static int overlay_text_padding = 0x7f0703fc;

  /**
   * Nine pc fields fill 0x7f070401 to 0x7f070409, and picker_dialog_width after them skips one
   * number to reach 0x7f07040b.
   */
  public static int pc_full_controller_height = 0x7f070401;

  public static int pc_main_controller_height = 0x7f070402;

  public static int pc_peak_height = 0x7f070403;

  public static int pc_secondary_layout_height = 0x7f070404;

  public static int pc_toggle_layout_height = 0x7f070405;

  public static int pc_toggle_layout_width = 0x7f070406;

  public static int pc_top_margin = 0x7f070407;

  public static int pc_zapp_channel_logo_size = 0x7f070408;

  public static int pc_zapp_side_margin = 0x7f070409;

  public static int picker_dialog_width = 0x7f07040b;

  /**
   * The 23 player fields spread over 0x7f070416 to 0x7f07043a in unbroken runs of two, seven,
   * eleven and two values, plus player_zapping_item_corner_radius alone at the end.
   */
  public static int player_bottom_controls_height = 0x7f070416;

  public static int player_bottom_controls_side_padding = 0x7f070417;

  public static int player_controls_toolbar_height = 0x7f07041a;

  public static int player_controls_toolbar_logo_size = 0x7f07041b;

  public static int player_controls_toolbar_text_margin = 0x7f07041c;

  public static int player_controls_tracks_margin_sides = 0x7f07041d;

  public static int player_controls_tracks_margin_top = 0x7f07041e;

  public static int player_error_view_padding = 0x7f07041f;

  public static int player_footer_padding_vertical = 0x7f070420;

  public static int player_overlay_controls_padding_sides = 0x7f070425;

  public static int player_overlay_controls_padding_vertical = 0x7f070426;

  public static int player_overlay_duration_padding = 0x7f070427;

  public static int player_overlay_fullscreen_toggle_button_size = 0x7f070428;

  public static int player_overlay_seekbar_progress_height = 0x7f070429;

  public static int player_overlay_time_text_size = 0x7f07042a;

  public static int player_secondary_controls_margin_end = 0x7f07042b;

  public static int player_secondary_controls_margin_start = 0x7f07042c;

  public static int player_seek_container_padding = 0x7f07042d;

  public static int player_seekbar_margin = 0x7f07042e;

  public static int player_seekbar_margin_sides = 0x7f07042f;

  /**
   * This field holds 0x7f070431, so 0x7f070430, between it and player_seekbar_margin_sides,
   * belongs to no field in this class.
   */
  public static int player_seekbar_padding_sides = 0x7f070431;

  public static int player_seekbar_padding_vertical = 0x7f070432;

  public static int player_zapping_item_corner_radius = 0x7f07043a;

  public static int product_info_button_padding = 0x7f07043d;

  /**
   * Four register fields run 0x7f070440 to 0x7f070443, three above product_info_button_padding at
   * 0x7f07043d.
   */
  public static int register_spinner_item_padding_horizontal = 0x7f070440;

  public static int register_spinner_item_padding_vertical = 0x7f070441;

  public static int register_spinner_margin_end = 0x7f070442;

  public static int register_spinner_vertical_margin = 0x7f070443;

  /**
   * The seven request_view fields run 0x7f070445 to 0x7f07044c with only 0x7f07044a skipped, which
   * puts the two retry fields at 0x7f07044b and 0x7f07044c.
   */
  public static int request_view_error_bottom_margin = 0x7f070445;

  public static int request_view_error_button_width = 0x7f070446;

  public static int request_view_error_icon_bottom_margin = 0x7f070447;

  public static int request_view_error_text_margin_horizontal = 0x7f070448;

  public static int request_view_error_title_margin_bottom = 0x7f070449;

  public static int request_view_retry_padding = 0x7f07044b;

  public static int request_view_retry_text_start_margin = 0x7f07044c;

  /**
   * The nineteen search fields fill 0x7f07044e to 0x7f070460 exactly, since 0x460 minus 0x44e plus
   * one is 0x13, or 19.
   */
  public static int search_clear_icon_size = 0x7f07044e;

  public static int search_default_margin = 0x7f07044f;

  public static int search_filter_breadcrumb_margin = 0x7f070450;

  public static int search_filter_breadcrumb_padding_start_end = 0x7f070451;

  public static int search_filter_breadcrumb_padding_top_bottom = 0x7f070452;

  public static int search_filter_breadcrumb_text_size = 0x7f070453;

  public static int search_grid_padding_width = 0x7f070454;

  public static int search_icon_size = 0x7f070455;

  public static int search_input_padding = 0x7f070456;

  public static int search_no_results_retry_margin_top = 0x7f070457;

  public static int search_result_image_height = 0x7f070458;

  public static int search_result_image_margin = 0x7f070459;

  public static int search_result_image_width = 0x7f07045a;

  public static int search_result_item_padding = 0x7f07045b;

  public static int search_result_preferred_width = 0x7f07045c;

  public static int search_result_text_spacing = 0x7f07045d;

  public static int search_small_margin = 0x7f07045e;

  public static int search_text_size = 0x7f07045f;

  public static int search_underline_margin = 0x7f070460;

  /**
   * This field holds 0x7f070462, and the settings fields after it begin at 0x7f070464, so no field
   * holds 0x7f070461 or 0x7f070463.
   */
  public static int separator_height = 0x7f070462;

  public static int settings_layout_padding = 0x7f070464;

  public static int settings_refresh_button_padding = 0x7f070465;

  public static int settings_refresh_size = 0x7f070466;

  public static int settings_sign_out_height = 0x7f070467;

  public static int settings_view_top_margin = 0x7f070468;

  /**
   * Ten signin fields run 0x7f070469 to 0x7f070472, and the six sixteennine fields continue
   * straight on from 0x7f070473 to 0x7f070478.
   */
  public static int signin_provider_button_height = 0x7f070469;

  public static int signin_provider_button_width = 0x7f07046a;

  public static int signin_provider_icon_margin_start = 0x7f07046b;

  public static int signin_provider_icon_size = 0x7f07046c;

  public static int signin_provider_margin_inside = 0x7f07046d;

  public static int signin_provider_title_margin_start = 0x7f07046e;

  public static int signin_providers_separator_margin_bottom = 0x7f07046f;

  public static int signin_providers_separator_margin_inside = 0x7f070470;

  public static int signin_providers_separator_margin_outside = 0x7f070471;

  public static int signin_providers_separator_margin_top = 0x7f070472;

  public static int sixteennine_item_genres_margin_top = 0x7f070473;

  public static int sixteennine_item_image_height = 0x7f070474;

  public static int sixteennine_item_image_width = 0x7f070475;

  public static int sixteennine_item_padding = 0x7f070476;

  public static int sixteennine_item_preferred_width = 0x7f070477;

  public static int sixteennine_item_title_margin_bottom = 0x7f070478;

  /**
   * The 56 start fields cover 0x7f070479 (2131166329 in decimal) to 0x7f0704b2. That span holds 58
   * numbers, and the two not used are 0x7f07049b and 0x7f07049c.
   */
  public static int start_airing_clock_margin = 0x7f070479;

  public static int start_airing_clock_size = 0x7f07047a;

  public static int start_broadcast_logo_height = 0x7f07047b;

  public static int start_broadcast_progressbar_height = 0x7f07047c;

  public static int start_broadcast_tile_height = 0x7f07047d;

  public static int start_favorite_info_secondary_margin_top = 0x7f07047e;

  public static int start_favorite_item_height = 0x7f07047f;

  public static int start_favorite_row_height = 0x7f070480;

  public static int start_favorites_no_channels_layout_padding = 0x7f070481;

  public static int start_favorites_no_channels_message_margin_bottom = 0x7f070482;

  public static int start_genre_item_height = 0x7f070483;

  public static int start_genre_item_text_size = 0x7f070484;

  public static int start_genre_item_width = 0x7f070485;

  public static int start_genre_section_height = 0x7f070486;

  public static int start_item_header_button_padding = 0x7f070487;

  public static int start_item_header_elevation = 0x7f070488;

  public static int start_item_header_padding_bottom = 0x7f070489;

  public static int start_item_header_padding_top = 0x7f07048a;

  public static int start_item_header_shadow_height = 0x7f07048b;

  public static int start_item_margin_top_bottom = 0x7f07048c;

  public static int start_item_offer_margin_end = 0x7f07048d;

  public static int start_item_row_list_elevated_header_margin_top = 0x7f07048e;

  public static int start_item_row_list_margin_bottom = 0x7f07048f;

  public static int start_item_row_list_margin_top = 0x7f070490;

  public static int start_item_width = 0x7f070491;

  public static int start_live_icon_height = 0x7f070492;

  public static int start_live_icon_width = 0x7f070493;

  public static int start_live_item_height = 0x7f070494;

  public static int start_logo_margin = 0x7f070495;

  public static int start_logo_padding = 0x7f070496;

  public static int start_logo_size_medium = 0x7f070497;

  public static int start_logo_size_small = 0x7f070498;

  public static int start_page_featured_bottom_padding = 0x7f070499;

  public static int start_page_featured_height = 0x7f07049a;

  /**
   * This field holds 0x7f07049d, three above start_page_featured_height at 0x7f07049a, the only
   * break within the start fields.
   */
  public static int start_page_featured_info_text = 0x7f07049d;

  public static int start_page_featured_second_info_margin_top = 0x7f07049e;

  public static int start_page_featured_start_padding = 0x7f07049f;

  public static int start_page_featured_title_bottom_margin = 0x7f0704a0;

  public static int start_page_featured_title_text = 0x7f0704a1;

  public static int start_page_featured_title_top_margin = 0x7f0704a2;

  public static int start_page_featured_top_item_margin = 0x7f0704a3;

  public static int start_page_featured_top_margin = 0x7f0704a4;

  public static int start_page_featured_width = 0x7f0704a5;

  public static int start_page_item_row_header_height = 0x7f0704a6;

  public static int start_play_image_size = 0x7f0704a7;

  public static int start_sixteennine_item_height = 0x7f0704a8;

  public static int start_sixteennine_item_width = 0x7f0704a9;

  public static int start_sixteennine_row_height = 0x7f0704aa;

  public static int start_vod_card_elevation = 0x7f0704ab;

  public static int start_vod_continue_watching_row_height = 0x7f0704ac;

  public static int start_vod_item_height = 0x7f0704ad;

  public static int start_vod_item_see_all_card_margin = 0x7f0704ae;

  public static int start_vod_item_width = 0x7f0704af;

  public static int start_vod_row_height = 0x7f0704b0;

  public static int start_watchlist_see_margin = 0x7f0704b1;

  public static int start_watchlist_see_padding = 0x7f0704b2;

  /**
   * The two tab fields and the eight terms_dialog fields form one unbroken run from 0x7f0704b3 to
   * 0x7f0704bc.
   */
  public static int tab_layout_height = 0x7f0704b3;

  public static int tab_nav_icon_size = 0x7f0704b4;

  public static int terms_dialog_email_margin_bottom = 0x7f0704b5;

  public static int terms_dialog_icon_margin = 0x7f0704b6;

  public static int terms_dialog_icon_size = 0x7f0704b7;

  public static int terms_dialog_layout_margin_sides = 0x7f0704b8;

  public static int terms_dialog_message_auth_button_margin_bottom = 0x7f0704b9;

  public static int terms_dialog_message_margin_bottom = 0x7f0704ba;

  public static int terms_dialog_title_margin = 0x7f0704bb;

  public static int terms_dialog_width = 0x7f0704bc;

  /**
   * Four toolbar fields hold 0x7f0704d0 to 0x7f0704d3, and the nineteen numbers 0x7f0704bd to
   * 0x7f0704cf before them belong to no field here.
   */
  public static int toolbar_button_padding = 0x7f0704d0;

  public static int toolbar_logo_margin = 0x7f0704d1;

  public static int toolbar_side_padding = 0x7f0704d2;

  public static int toolbar_title_icon_width = 0x7f0704d3;

  /**
   * This lone field holds 0x7f0704df, twelve above the last toolbar value.
   */
  public static int tv_schedule_toggle_more_button_padding = 0x7f0704df;

  /**
   * The 33 viewable fields run from 0x7f0704e0 (2131166432 in decimal) to 0x7f070501. Only
   * 0x7f0704e1, between viewable_about_padding_top and viewable_auth_blocker_margin_top, is
   * skipped.
   */
  public static int viewable_about_padding_top = 0x7f0704e0;

  public static int viewable_auth_blocker_margin_top = 0x7f0704e2;

  public static int viewable_button_corner_radius = 0x7f0704e3;

  public static int viewable_button_height = 0x7f0704e4;

  public static int viewable_button_outline_width = 0x7f0704e5;

  public static int viewable_button_outline_width_wider = 0x7f0704e6;

  public static int viewable_content_margin_bottom = 0x7f0704e7;

  public static int viewable_description_text_line_spacing = 0x7f0704e8;

  public static int viewable_gradient_height = 0x7f0704e9;

  public static int viewable_iap_button_top_bottom_margin = 0x7f0704ea;

  public static int viewable_land_space_size = 0x7f0704eb;

  public static int viewable_play_btn_top_offset = 0x7f0704ec;

  public static int viewable_poster_height = 0x7f0704ed;

  public static int viewable_poster_rect_size = 0x7f0704ee;

  public static int viewable_poster_width = 0x7f0704ef;

  public static int viewable_retry_margin = 0x7f0704f0;

  public static int viewable_row_margin_edges = 0x7f0704f1;

  public static int viewable_scroll_container_corner_radius = 0x7f0704f2;

  public static int viewable_scroll_container_margin_edges = 0x7f0704f3;

  public static int viewable_scroll_container_margin_top = 0x7f0704f4;

  public static int viewable_scroll_container_overlay_top = 0x7f0704f5;

  public static int viewable_scroll_margin_top = 0x7f0704f6;

  public static int viewable_season_picker_button_padding = 0x7f0704f7;

  public static int viewable_share_action_padding = 0x7f0704f8;

  public static int viewable_share_action_padding_end = 0x7f0704f9;

  public static int viewable_simple_metadata_inner_corner_radius = 0x7f0704fa;

  public static int viewable_simple_metadata_inner_margin = 0x7f0704fb;

  public static int viewable_simple_metadata_outer_corner_radius = 0x7f0704fc;

  public static int viewable_simple_metadata_poster_elevation = 0x7f0704fd;

  public static int viewable_simple_metadata_poster_margin_end = 0x7f0704fe;

  public static int viewable_toolbar_play_btn_size = 0x7f0704ff;

  public static int viewable_trailer_action_padding = 0x7f070500;

  public static int viewable_view_tab_indicator_height = 0x7f070501;

  /**
   * Eight watchlist fields hold 0x7f070505 to 0x7f07050c, after three unused numbers, 0x7f070502
   * to 0x7f070504.
   */
  public static int watchlist_item_checkbox_margin_start = 0x7f070505;

  public static int watchlist_item_checkbox_size = 0x7f070506;

  public static int watchlist_item_genres_margin_top = 0x7f070507;

  public static int watchlist_item_image_height = 0x7f070508;

  public static int watchlist_item_image_width = 0x7f070509;

  public static int watchlist_item_padding = 0x7f07050a;

  public static int watchlist_item_preferred_width = 0x7f07050b;

  public static int watchlist_item_title_margin_bottom = 0x7f07050c;

  /**
   * The fifteen welcome fields run 0x7f07050d to 0x7f07051b with no gap, carrying on directly from
   * the watchlist values.
   */
  public static int welcome_button_height = 0x7f07050d;

  public static int welcome_button_margin = 0x7f07050e;

  public static int welcome_buttons_padding_bottom = 0x7f07050f;

  public static int welcome_icon_bottom_margin = 0x7f070510;

  public static int welcome_icon_top_bottom_margin = 0x7f070511;

  public static int welcome_icon_top_top_margin = 0x7f070512;

  public static int welcome_layout_body_width = 0x7f070513;

  public static int welcome_layout_margin_bottom = 0x7f070514;

  public static int welcome_layout_padding = 0x7f070515;

  public static int welcome_layout_text_margin_bottom = 0x7f070516;

  public static int welcome_layout_text_margin_top = 0x7f070517;

  public static int welcome_layout_title_margin = 0x7f070518;

  public static int welcome_layout_title_width = 0x7f070519;

  public static int welcome_screen_padding = 0x7f07051a;

  /**
   * This last field holds the highest value in the class, 0x7f07051b, which is 2131165184 plus
   * 1307, or 2131166491. Like every other value it stays below Integer.MAX_VALUE, so none reads as
   * negative.
   */
  public static int welcome_terms_margin_bottom = 0x7f07051b;
}
