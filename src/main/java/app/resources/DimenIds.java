/*
 * Holds named int values in public static fields that callers read as DimenIds.name; there are no
 * methods, no shared logic and no call order to respect. Each field gets its value from its own
 * initializer when the class is first initialized. The values rise strictly from top to bottom,
 * 2131165403 to 2131166222, so no two fields here hold the same number and any two can be told
 * apart with ==. The fields are not final, so the compiler does not copy their values into calling
 * code: each read fetches the current value from this class at run time.
 */
package app.resources;

/**
 * Abstract and without a declared constructor, so new DimenIds() does not compile, though Java
 * still supplies an implicit constructor for a subclass; since every member is static, no instance
 * is needed to read a value.
 */
public abstract class DimenIds {
  /**
   * The seven compat_ fields run from 2131165403 to 2131165409 with no gaps, each one above the
   * field before it; a new value placed anywhere inside this run would repeat a number an existing
   * field already holds.
   */
  public static int compat_button_inset_horizontal_material = 2131165403;

  public static int compat_button_inset_vertical_material = 2131165404;

  public static int compat_button_padding_horizontal_material = 2131165405;

  public static int compat_button_padding_vertical_material = 2131165406;

  public static int compat_control_corner_material = 2131165407;

  public static int compat_notification_large_icon_max_height = 2131165408;

  public static int compat_notification_large_icon_max_width = 2131165409;

  /**
   * The fastscroll_ values jump from 2131165409 above to 2131165624, a gap of 215, and are not
   * consecutive among themselves: 2131165624, 2131165628, 2131165629, so no field in this class
   * holds 2131165625, 2131165626 or 2131165627.
   */
  public static int fastscroll_default_thickness = 2131165624;

  public static int fastscroll_margin = 2131165628;

  public static int fastscroll_minimum_range = 2131165629;

  /**
   * The three item_touch_helper_ values, 2131165671 to 2131165673, lead straight into the lb_ run
   * below, which starts at 2131165674 with no value skipped.
   */
  public static int item_touch_helper_max_drag_scroll_per_frame = 2131165671;

  public static int item_touch_helper_swipe_escape_max_velocity = 2131165672;

  public static int item_touch_helper_swipe_escape_velocity = 2131165673;

  /**
   * From here to lb_vertical_grid_padding_bottom the lb_ fields form one unbroken run of 238
   * values, 2131165674 through 2131165911, one field per value; changing any single value in it to
   * another number inside the run makes it equal to some other field.
   */
  public static int lb_action_1_line_height = 2131165674;

  public static int lb_action_2_lines_height = 2131165675;

  public static int lb_action_button_corner_radius = 2131165676;

  public static int lb_action_icon_margin = 2131165677;

  public static int lb_action_padding_horizontal = 2131165678;

  public static int lb_action_text_size = 2131165679;

  public static int lb_action_with_icon_padding_end = 2131165680;

  public static int lb_action_with_icon_padding_start = 2131165681;

  /**
   * None of these fields is a constant expression, because none is final, so a switch over an int
   * cannot name, for example, DimenIds.lb_basic_card_main_width as a case label; code that
   * branches on these values has to compare them with == in if statements.
   */
  public static int lb_basic_card_content_text_size = 2131165682;

  public static int lb_basic_card_info_badge_margin = 2131165683;

  public static int lb_basic_card_info_badge_size = 2131165684;

  public static int lb_basic_card_info_height = 2131165685;

  public static int lb_basic_card_info_height_no_content = 2131165686;

  public static int lb_basic_card_info_padding_bottom = 2131165687;

  public static int lb_basic_card_info_padding_horizontal = 2131165688;

  public static int lb_basic_card_info_padding_top = 2131165689;

  public static int lb_basic_card_info_text_margin = 2131165690;

  public static int lb_basic_card_main_height = 2131165691;

  public static int lb_basic_card_main_width = 2131165692;

  public static int lb_basic_card_title_text_size = 2131165693;

  /**
   * For the same reason these lb_browse_ values cannot be used where Java requires a compile-time
   * constant, such as an annotation element value; reading DimenIds.lb_browse_header_height yields
   * whatever the field holds at that moment, 2131165698 unless it has been reassigned.
   */
  public static int lb_browse_expanded_row_no_hovercard_bottom_padding = 2131165694;

  public static int lb_browse_expanded_selected_row_top_padding = 2131165695;

  public static int lb_browse_header_description_text_size = 2131165696;

  public static int lb_browse_header_fading_length = 2131165697;

  public static int lb_browse_header_height = 2131165698;

  public static int lb_browse_header_padding_end = 2131165699;

  public static int lb_browse_header_select_duration = 2131165700;

  public static int lb_browse_header_select_scale = 2131165701;

  public static int lb_browse_header_text_size = 2131165702;

  public static int lb_browse_headers_vertical_spacing = 2131165703;

  public static int lb_browse_headers_width = 2131165704;

  public static int lb_browse_headers_z = 2131165705;

  public static int lb_browse_item_horizontal_spacing = 2131165706;

  public static int lb_browse_item_vertical_spacing = 2131165707;

  public static int lb_browse_padding_bottom = 2131165708;

  public static int lb_browse_padding_end = 2131165709;

  public static int lb_browse_padding_start = 2131165710;

  public static int lb_browse_padding_top = 2131165711;

  public static int lb_browse_row_hovercard_description_font_size = 2131165712;

  public static int lb_browse_row_hovercard_max_width = 2131165713;

  public static int lb_browse_row_hovercard_title_font_size = 2131165714;

  public static int lb_browse_rows_fading_edge = 2131165715;

  public static int lb_browse_rows_margin_start = 2131165716;

  public static int lb_browse_rows_margin_top = 2131165717;

  public static int lb_browse_section_header_text_size = 2131165718;

  public static int lb_browse_selected_row_top_padding = 2131165719;

  public static int lb_browse_title_height = 2131165720;

  public static int lb_browse_title_icon_height = 2131165721;

  public static int lb_browse_title_icon_max_width = 2131165722;

  public static int lb_browse_title_text_size = 2131165723;

  /**
   * A value assigned to one of these fields after class initialization, say to
   * lb_control_button_diameter, is shared by every reader, since a static field has one copy per
   * loaded class; the fields are not volatile, so the Java memory model does not guarantee that a
   * read in one thread sees a write made in another thread without synchronization.
   */
  public static int lb_control_button_diameter = 2131165724;

  public static int lb_control_button_height = 2131165725;

  public static int lb_control_button_secondary_diameter = 2131165726;

  public static int lb_control_button_secondary_height = 2131165727;

  public static int lb_control_button_text_size = 2131165728;

  public static int lb_control_icon_height = 2131165729;

  public static int lb_control_icon_width = 2131165730;

  /**
   * The first read of any field here, for example DimenIds.lb_details_overview_z, initializes the
   * whole class and runs every initializer in source order; the Java memory model guarantees that
   * threads reading afterwards see those initial values rather than the default 0.
   */
  public static int lb_details_cover_drawable_parallax_movement = 2131165731;

  public static int lb_details_description_body_line_spacing = 2131165732;

  public static int lb_details_description_body_text_size = 2131165733;

  public static int lb_details_description_subtitle_text_size = 2131165734;

  public static int lb_details_description_title_baseline = 2131165735;

  public static int lb_details_description_title_line_spacing = 2131165736;

  public static int lb_details_description_title_padding_adjust_bottom = 2131165737;

  public static int lb_details_description_title_padding_adjust_top = 2131165738;

  public static int lb_details_description_title_resized_text_size = 2131165739;

  public static int lb_details_description_title_text_size = 2131165740;

  public static int lb_details_description_under_subtitle_baseline_margin = 2131165741;

  public static int lb_details_description_under_title_baseline_margin = 2131165742;

  public static int lb_details_overview_action_items_spacing = 2131165743;

  public static int lb_details_overview_action_select_duration = 2131165744;

  public static int lb_details_overview_actions_fade_size = 2131165745;

  public static int lb_details_overview_actions_height = 2131165746;

  public static int lb_details_overview_actions_padding_end = 2131165747;

  public static int lb_details_overview_actions_padding_start = 2131165748;

  public static int lb_details_overview_description_margin_bottom = 2131165749;

  public static int lb_details_overview_description_margin_end = 2131165750;

  public static int lb_details_overview_description_margin_start = 2131165751;

  public static int lb_details_overview_description_margin_top = 2131165752;

  public static int lb_details_overview_height_large = 2131165753;

  public static int lb_details_overview_height_small = 2131165754;

  public static int lb_details_overview_image_margin_horizontal = 2131165755;

  public static int lb_details_overview_image_margin_vertical = 2131165756;

  public static int lb_details_overview_margin_bottom = 2131165757;

  public static int lb_details_overview_margin_end = 2131165758;

  public static int lb_details_overview_margin_start = 2131165759;

  public static int lb_details_overview_z = 2131165760;

  public static int lb_details_rows_align_top = 2131165761;

  /**
   * The twelve lb_details_v2_ fields hold 2131165762 through 2131165773, continuing directly from
   * lb_details_rows_align_top at 2131165761; their place in the run depends only on their
   * initializers, not on their names.
   */
  public static int lb_details_v2_actions_height = 2131165762;

  public static int lb_details_v2_align_pos_for_actions = 2131165763;

  public static int lb_details_v2_align_pos_for_description = 2131165764;

  public static int lb_details_v2_blank_height = 2131165765;

  public static int lb_details_v2_card_height = 2131165766;

  public static int lb_details_v2_description_margin_end = 2131165767;

  public static int lb_details_v2_description_margin_start = 2131165768;

  public static int lb_details_v2_description_margin_top = 2131165769;

  public static int lb_details_v2_left = 2131165770;

  public static int lb_details_v2_logo_margin_start = 2131165771;

  public static int lb_details_v2_logo_max_height = 2131165772;

  public static int lb_details_v2_logo_max_width = 2131165773;

  /**
   * The five lb_error_ values, 2131165774 to 2131165778, are plain ints with no type attached, so
   * the compiler lets code pass one where a value from DrawableIds or IntegerIds is expected; only
   * the number ranges of the three classes, which do not overlap, tell them apart.
   */
  public static int lb_error_image_max_height = 2131165774;

  public static int lb_error_message_max_width = 2131165775;

  public static int lb_error_message_text_size = 2131165776;

  public static int lb_error_under_image_baseline_margin = 2131165777;

  public static int lb_error_under_message_baseline_margin = 2131165778;

  /**
   * The 30 lb_guidedactions_ fields take 2131165779 through 2131165808; the next field,
   * lb_guidedbuttonactions_width_weight, continues at 2131165809 even though its name starts with
   * a different word.
   */
  public static int lb_guidedactions_elevation = 2131165779;

  public static int lb_guidedactions_item_bottom_padding = 2131165780;

  public static int lb_guidedactions_item_checkmark_diameter = 2131165781;

  public static int lb_guidedactions_item_delimiter_padding = 2131165782;

  public static int lb_guidedactions_item_description_font_size = 2131165783;

  public static int lb_guidedactions_item_disabled_chevron_alpha = 2131165784;

  public static int lb_guidedactions_item_disabled_description_text_alpha = 2131165785;

  public static int lb_guidedactions_item_disabled_text_alpha = 2131165786;

  public static int lb_guidedactions_item_enabled_chevron_alpha = 2131165787;

  public static int lb_guidedactions_item_end_padding = 2131165788;

  public static int lb_guidedactions_item_icon_height = 2131165789;

  public static int lb_guidedactions_item_icon_width = 2131165790;

  public static int lb_guidedactions_item_space_between_title_and_description = 2131165791;

  public static int lb_guidedactions_item_start_padding = 2131165792;

  public static int lb_guidedactions_item_text_width = 2131165793;

  public static int lb_guidedactions_item_text_width_no_icon = 2131165794;

  public static int lb_guidedactions_item_title_font_size = 2131165795;

  public static int lb_guidedactions_item_top_padding = 2131165796;

  public static int lb_guidedactions_item_unselected_description_text_alpha = 2131165797;

  public static int lb_guidedactions_item_unselected_text_alpha = 2131165798;

  public static int lb_guidedactions_list_padding_end = 2131165799;

  public static int lb_guidedactions_list_padding_start = 2131165800;

  public static int lb_guidedactions_list_vertical_spacing = 2131165801;

  public static int lb_guidedactions_section_shadow_width = 2131165802;

  public static int lb_guidedactions_sublist_bottom_margin = 2131165803;

  public static int lb_guidedactions_sublist_padding_bottom = 2131165804;

  public static int lb_guidedactions_sublist_padding_top = 2131165805;

  public static int lb_guidedactions_vertical_padding = 2131165806;

  public static int lb_guidedactions_width_weight = 2131165807;

  public static int lb_guidedactions_width_weight_two_panels = 2131165808;

  public static int lb_guidedbuttonactions_width_weight = 2131165809;

  /**
   * The four lb_guidedstep_ fields hold 2131165810 to 2131165813, and lb_list_row_height continues
   * the run at 2131165814.
   */
  public static int lb_guidedstep_height_weight = 2131165810;

  public static int lb_guidedstep_height_weight_translucent = 2131165811;

  public static int lb_guidedstep_keyline = 2131165812;

  public static int lb_guidedstep_slide_ime_distance = 2131165813;

  public static int lb_list_row_height = 2131165814;

  public static int lb_material_shadow_details_z = 2131165815;

  public static int lb_material_shadow_focused_z = 2131165816;

  public static int lb_material_shadow_normal_z = 2131165817;

  /**
   * The nine lb_onboarding_ fields hold 2131165818 through 2131165826, followed without a gap by
   * the six lb_page_indicator_ fields at 2131165827 through 2131165832.
   */
  public static int lb_onboarding_content_margin_bottom = 2131165818;

  public static int lb_onboarding_content_margin_top = 2131165819;

  public static int lb_onboarding_content_width = 2131165820;

  public static int lb_onboarding_header_height = 2131165821;

  public static int lb_onboarding_header_margin_top = 2131165822;

  public static int lb_onboarding_navigation_height = 2131165823;

  public static int lb_onboarding_start_button_height = 2131165824;

  public static int lb_onboarding_start_button_margin_bottom = 2131165825;

  public static int lb_onboarding_start_button_translation_offset = 2131165826;

  public static int lb_page_indicator_arrow_gap = 2131165827;

  public static int lb_page_indicator_arrow_radius = 2131165828;

  public static int lb_page_indicator_arrow_shadow_offset = 2131165829;

  public static int lb_page_indicator_arrow_shadow_radius = 2131165830;

  public static int lb_page_indicator_dot_gap = 2131165831;

  public static int lb_page_indicator_dot_radius = 2131165832;

  /**
   * The lb_playback_ fields are the largest group in the run: 50 fields, 2131165833 through
   * 2131165882, from lb_playback_controls_card_height to lb_playback_transport_time_margin_top.
   */
  public static int lb_playback_controls_card_height = 2131165833;

  public static int lb_playback_controls_child_margin_bigger = 2131165834;

  public static int lb_playback_controls_child_margin_biggest = 2131165835;

  public static int lb_playback_controls_child_margin_default = 2131165836;

  public static int lb_playback_controls_margin_bottom = 2131165837;

  public static int lb_playback_controls_margin_end = 2131165838;

  public static int lb_playback_controls_margin_start = 2131165839;

  public static int lb_playback_controls_padding_bottom = 2131165840;

  public static int lb_playback_controls_time_text_size = 2131165841;

  public static int lb_playback_controls_z = 2131165842;

  public static int lb_playback_current_time_margin_start = 2131165843;

  public static int lb_playback_description_margin_end = 2131165844;

  public static int lb_playback_description_margin_start = 2131165845;

  public static int lb_playback_description_margin_top = 2131165846;

  public static int lb_playback_major_fade_translate_y = 2131165847;

  public static int lb_playback_media_item_radio_icon_size = 2131165848;

  public static int lb_playback_media_radio_width_with_padding = 2131165849;

  public static int lb_playback_media_row_details_selector_width = 2131165850;

  public static int lb_playback_media_row_horizontal_padding = 2131165851;

  public static int lb_playback_media_row_radio_selector_width = 2131165852;

  public static int lb_playback_media_row_selector_round_rect_radius = 2131165853;

  public static int lb_playback_media_row_separator_height = 2131165854;

  public static int lb_playback_minor_fade_translate_y = 2131165855;

  public static int lb_playback_now_playing_bar_height = 2131165856;

  public static int lb_playback_now_playing_bar_left_margin = 2131165857;

  public static int lb_playback_now_playing_bar_margin = 2131165858;

  public static int lb_playback_now_playing_bar_top_margin = 2131165859;

  public static int lb_playback_now_playing_bar_width = 2131165860;

  public static int lb_playback_now_playing_view_size = 2131165861;

  public static int lb_playback_other_rows_center_to_bottom = 2131165862;

  public static int lb_playback_play_icon_size = 2131165863;

  public static int lb_playback_time_padding_top = 2131165864;

  public static int lb_playback_total_time_margin_end = 2131165865;

  public static int lb_playback_transport_control_info_margin_bottom = 2131165866;

  public static int lb_playback_transport_control_row_padding_bottom = 2131165867;

  /**
   * The 15 lb_playback_transport_ fields at the end of that group hold 2131165868 through
   * 2131165882; lb_rounded_rect_corner_radius then takes 2131165883.
   */
  public static int lb_playback_transport_controlbar_margin_start = 2131165868;

  public static int lb_playback_transport_hero_thumbs_height = 2131165869;

  public static int lb_playback_transport_hero_thumbs_width = 2131165870;

  public static int lb_playback_transport_image_height = 2131165871;

  public static int lb_playback_transport_image_margin_end = 2131165872;

  public static int lb_playback_transport_progressbar_active_bar_height = 2131165873;

  public static int lb_playback_transport_progressbar_active_radius = 2131165874;

  public static int lb_playback_transport_progressbar_bar_height = 2131165875;

  public static int lb_playback_transport_progressbar_height = 2131165876;

  public static int lb_playback_transport_thumbs_bottom_margin = 2131165877;

  public static int lb_playback_transport_thumbs_height = 2131165878;

  public static int lb_playback_transport_thumbs_margin = 2131165879;

  public static int lb_playback_transport_thumbs_width = 2131165880;

  public static int lb_playback_transport_time_margin = 2131165881;

  public static int lb_playback_transport_time_margin_top = 2131165882;

  public static int lb_rounded_rect_corner_radius = 2131165883;

  /**
   * The 18 lb_search_bar_ fields take 2131165884 through 2131165901, and the two lb_search_browse_
   * fields after them take 2131165902 and 2131165903.
   */
  public static int lb_search_bar_edit_text_margin_start = 2131165884;

  public static int lb_search_bar_height = 2131165885;

  public static int lb_search_bar_hint_margin_start = 2131165886;

  public static int lb_search_bar_icon_height = 2131165887;

  public static int lb_search_bar_icon_margin_start = 2131165888;

  public static int lb_search_bar_icon_width = 2131165889;

  public static int lb_search_bar_inner_margin_bottom = 2131165890;

  public static int lb_search_bar_inner_margin_top = 2131165891;

  public static int lb_search_bar_items_height = 2131165892;

  public static int lb_search_bar_items_layout_margin_top = 2131165893;

  public static int lb_search_bar_items_margin_start = 2131165894;

  public static int lb_search_bar_items_width = 2131165895;

  public static int lb_search_bar_padding_start = 2131165896;

  public static int lb_search_bar_padding_top = 2131165897;

  public static int lb_search_bar_speech_orb_margin_start = 2131165898;

  public static int lb_search_bar_speech_orb_size = 2131165899;

  public static int lb_search_bar_text_size = 2131165900;

  public static int lb_search_bar_unfocused_text_size = 2131165901;

  public static int lb_search_browse_row_padding_start = 2131165902;

  public static int lb_search_browse_rows_align_top = 2131165903;

  /**
   * The seven lb_search_orb_ fields hold 2131165904 through 2131165910; lb_search_orb_focused_z
   * and lb_search_orb_unfocused_z are the first and last of them.
   */
  public static int lb_search_orb_focused_z = 2131165904;

  public static int lb_search_orb_margin_bottom = 2131165905;

  public static int lb_search_orb_margin_end = 2131165906;

  public static int lb_search_orb_margin_start = 2131165907;

  public static int lb_search_orb_margin_top = 2131165908;

  public static int lb_search_orb_size = 2131165909;

  public static int lb_search_orb_unfocused_z = 2131165910;

  /**
   * lb_vertical_grid_padding_bottom, at 2131165911, closes the lb_ run; the next value,
   * 2131166186, is 275 higher, so no field here holds anything from 2131165912 to 2131166185.
   */
  public static int lb_vertical_grid_padding_bottom = 2131165911;

  /**
   * The 15 notification_ fields run without a gap from 2131166186 to 2131166200, one above another
   * in the order listed.
   */
  public static int notification_action_icon_size = 2131166186;

  public static int notification_action_text_size = 2131166187;

  public static int notification_big_circle_margin = 2131166188;

  public static int notification_content_margin_start = 2131166189;

  public static int notification_large_icon_height = 2131166190;

  public static int notification_large_icon_width = 2131166191;

  public static int notification_main_column_padding_top = 2131166192;

  public static int notification_media_narrow_margin = 2131166193;

  public static int notification_right_icon_size = 2131166194;

  public static int notification_right_side_padding_top = 2131166195;

  public static int notification_small_icon_background_padding = 2131166196;

  public static int notification_small_icon_size_as_large = 2131166197;

  public static int notification_subtext_size = 2131166198;

  public static int notification_top_pad = 2131166199;

  public static int notification_top_pad_large_text = 2131166200;

  /**
   * The picker_ values are 2131166218, 2131166220, 2131166221 and 2131166222, so 2131166219 is
   * held by no field. 2131166222 is the largest value in this class and is 16317425 below
   * Integer.MAX_VALUE, 2147483647, so adding more than that to it in int arithmetic wraps to a
   * negative number.
   */
  public static int picker_column_horizontal_padding = 2131166218;

  public static int picker_item_height = 2131166220;

  public static int picker_item_spacing = 2131166221;

  public static int picker_separator_horizontal_padding = 2131166222;
}
