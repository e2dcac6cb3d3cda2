/*
 * Exposes one public static int field per layout name, with no methods; callers read a field
 * through the class name to get its number. None of the fields is final, so none is a constant
 * variable: each read fetches the current value, and any class may assign a new one, which every
 * later reader then sees. Values ascend strictly in declaration order, so each is distinct, but
 * the sequence has gaps and cannot be rebuilt from a start value and a position.
 */
package app.resources2;

/**
 * Being abstract, the class cannot be created with new; all use goes through its static fields,
 * each of which holds one value shared by every reader.
 */
public abstract class LayoutIds {
  /**
   * Smallest value in the class, 2131623964; every later field is larger, up to 2131624346 for
   * viewable_view_show_episode_row.
   */
  public static int activity_bottom_navigation = 2131623964;
  public static int activity_channel_picker = 2131623965;
  public static int activity_content_list = 2131623966;
  public static int activity_delete_account = 2131623967;
  /**
   * Numbering is not contiguous: activity_delete_account above is 2131623967 while this field is
   * 2131623969, so no ID may be derived by adding an offset to a neighbour's value.
   */
  public static int activity_forgot_password_view = 2131623969;
  public static int activity_item_list = 2131623970;
  public static int activity_my_plan = 2131623971;
  public static int activity_new_authentication = 2131623972;
  public static int activity_player_layout = 2131623973;
  public static int activity_search = 2131623975;
  public static int activity_setting_tvod = 2131623976;
  public static int activity_settings = 2131623977;
  public static int activity_single_fragment = 2131623978;
  public static int activity_splash = 2131623979;
  public static int activity_verification_qrcode = 2131623980;
  public static int activity_viewable_view = 2131623981;
  public static int activity_webview_layout = 2131623982;
  public static int activity_welcome_layout = 2131623983;
  public static int ads_overlay = 2131623984;
  public static int auth_above_input = 2131623985;
  public static int auth_activity = 2131623986;
  public static int auth_below_input = 2131623987;
  /**
   * Values skip again here, from 2131623987 for auth_below_input to 2131623989.
   */
  public static int auth_checkbox_input_layout = 2131623989;
  public static int auth_forgot_password_lable = 2131623990;
  public static int auth_login_identifier_lable = 2131623991;
  public static int auth_password_input_layout = 2131623992;
  public static int auth_picker_input_layout = 2131623993;
  public static int auth_signin_providers = 2131623994;
  public static int auth_text_input_layout = 2131623995;
  public static int authentication_have_an_account = 2131623996;
  /**
   * The value jumps by eleven here, from 2131623996 to 2131624007, so a range taken from the first
   * and last auth_* fields (2131623985 to 2131623996) excludes this and every later field.
   */
  public static int cast_mini_controller = 2131624007;
  public static int channel_picker_grid_item = 2131624010;
  public static int channel_picker_top = 2131624011;
  public static int circle_logo_layout = 2131624012;
  public static int circle_logo_layout_light = 2131624013;
  public static int details_header_metadata = 2131624037;
  public static int dialog_audio_subtitle_track_picker = 2131624038;
  public static int dialog_email_input = 2131624039;
  public static int dialog_promo_banner_layout = 2131624044;
  public static int dialog_register_terms = 2131624045;
  public static int fragment_confirmation_dialog = 2131624060;
  public static int fragment_epg_view = 2131624061;
  public static int fragment_iap = 2131624062;
  public static int fragment_player = 2131624063;
  public static int fragment_search = 2131624064;
  public static int fragment_settings_layout = 2131624065;
  public static int fragment_start_page = 2131624066;
  public static int fragment_webview = 2131624067;
  public static int layout_ads_skip_button = 2131624071;
  public static int layout_channel_picker_footer = 2131624072;
  public static int layout_details_info_live_thumb = 2131624073;
  public static int layout_featured_metadata = 2131624074;
  public static int layout_loading = 2131624075;
  public static int layout_login_button = 2131624076;
  public static int layout_overlay_prompt = 2131624077;
  public static int layout_search_filter = 2131624079;
  public static int layout_search_history = 2131624080;
  public static int layout_search_input = 2131624081;
  public static int layout_search_results = 2131624082;
  public static int layout_settings_section_about = 2131624083;
  public static int layout_settings_section_general = 2131624084;
  public static int layout_settings_section_help = 2131624085;
  public static int layout_settings_section_iap = 2131624086;
  public static int layout_toolbar = 2131624087;
  public static int layout_view_types = 2131624088;
  public static int layout_vod_info_thumb = 2131624089;
  public static int layout_vod_info_top_text = 2131624090;
  /**
   * The five mamo_input_* fields hold consecutive values 2131624158 to 2131624162, after a jump of
   * 68 from layout_vod_info_top_text at 2131624090.
   */
  public static int mamo_input_email_layout = 2131624158;
  public static int mamo_input_name_layout = 2131624159;
  public static int mamo_input_password_layout = 2131624160;
  public static int mamo_input_spinner_gender_layout = 2131624161;
  public static int mamo_input_year_of_birth_layout = 2131624162;
  public static int my_plan_recycler_item_view = 2131624229;
  public static int onboarding_terms_and_condition = 2131624245;
  public static int partner_config_failed = 2131624246;
  public static int player_overlay_seek_controls_layout = 2131624247;
  public static int player_overlay_seek_position_layout = 2131624248;
  public static int register_spinner_item = 2131624249;
  /**
   * register_spinner_item is 2131624249 and this is 2131624251, so the values stay sparse even
   * between neighbouring prefixes.
   */
  public static int retry_view_layout = 2131624251;
  /**
   * The 28 row_* fields from here to row_webview_item form one unbroken run, 2131624252 through
   * 2131624279, each one more than the field above.
   */
  public static int row_audio_subtitle_track_picker = 2131624252;
  public static int row_curated_content_poster_item = 2131624253;
  public static int row_external_link_view = 2131624254;
  public static int row_featured_item = 2131624255;
  public static int row_genre_item = 2131624256;
  public static int row_genre_list_item = 2131624257;
  public static int row_item_list_recycler_item_view = 2131624258;
  public static int row_package = 2131624259;
  public static int row_player_zapping_item = 2131624260;
  public static int row_product_usp = 2131624261;
  public static int row_related_content_header = 2131624262;
  public static int row_related_content_poster_item = 2131624263;
  public static int row_search_history_item = 2131624264;
  public static int row_search_item_show_more = 2131624265;
  public static int row_search_result_channel = 2131624266;
  public static int row_search_result_header = 2131624267;
  public static int row_search_result_item_grid = 2131624268;
  public static int row_search_result_item_list = 2131624269;
  public static int row_search_section_item = 2131624270;
  public static int row_signin_provider = 2131624271;
  public static int row_sixteennine_item = 2131624272;
  public static int row_sixteennine_see_all_item = 2131624273;
  public static int row_start_page_feature = 2131624274;
  public static int row_upcomming_item = 2131624275;
  public static int row_watchlist_recycler_item_grid = 2131624276;
  public static int row_watchlist_recycler_item_list = 2131624277;
  public static int row_watchlist_see_all_item = 2131624278;
  public static int row_webview_item = 2131624279;
  /**
   * After the row_* run the steps widen again: 2131624283 here, then 2131624285, 2131624287 and
   * 2131624304 for the next three fields.
   */
  public static int setting_tvod_item = 2131624283;
  public static int sku_detail_item = 2131624285;
  public static int tab_root_navigation = 2131624287;
  public static int tv_schedule_broadcast_row = 2131624304;
  public static int view_clickable_cast = 2131624306;
  public static int view_floating_action_item = 2131624308;
  public static int view_integration_switch = 2131624312;
  public static int view_next_episode_overlay_view = 2131624313;
  /**
   * From here to the end of the class every value is one above the previous, 2131624315 through
   * 2131624346, covering the last ten view_* fields and all 22 viewable_* fields.
   */
  public static int view_player_controls = 2131624315;
  public static int view_player_error = 2131624316;
  public static int view_player_media_selection = 2131624317;
  public static int view_player_overlay = 2131624318;
  public static int view_player_zapping = 2131624319;
  public static int view_request_status = 2131624320;
  public static int view_search_filter_breadcrumb = 2131624321;
  public static int view_search_view_type_button = 2131624322;
  public static int view_settings_separator = 2131624323;
  public static int view_tab_indicator = 2131624324;
  /**
   * This field follows view_tab_indicator (2131624324) at 2131624325, so the viewable_* block
   * starts directly where view_* ends, with no numeric boundary marking the change of prefix.
   */
  public static int viewable_action_download_section = 2131624325;
  public static int viewable_action_share_section = 2131624326;
  public static int viewable_action_trailer_section = 2131624327;
  public static int viewable_action_watchlist_section = 2131624328;
  public static int viewable_actions_section = 2131624329;
  public static int viewable_auth_blocker_section = 2131624330;
  public static int viewable_content = 2131624331;
  public static int viewable_header_image_section = 2131624332;
  public static int viewable_header_play_button = 2131624333;
  public static int viewable_iap_purchase_button = 2131624334;
  public static int viewable_more_actions_section = 2131624335;
  public static int viewable_simple_metadata_poster_view = 2131624336;
  public static int viewable_simple_metadata_section = 2131624337;
  public static int viewable_tab_about = 2131624338;
  public static int viewable_tab_curated_collection = 2131624339;
  public static int viewable_tab_episode = 2131624340;
  public static int viewable_tab_tv_schedule = 2131624341;
  public static int viewable_tab_webview = 2131624342;
  public static int viewable_tabs_section = 2131624343;
  public static int viewable_toolbar = 2131624344;
  public static int viewable_view_about_tab_extra_info = 2131624345;
  /**
   * Largest value in the class; since values ascend, no field here holds a layout number above
   * 2131624346.
   */
  public static int viewable_view_show_episode_row = 2131624346;
}
