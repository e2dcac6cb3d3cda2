/*
 * Holds the integer identifiers of string resources as public static int fields, one per entry, so
 * other code can pass a field such as action_cancel where an identifier is expected instead of
 * writing the raw number. The class has no methods and no instance state. Each field is set once
 * when the class is initialised, and every caller reads the same shared static value. The fields
 * are not final, so they are not compile-time constants: each use reads the field at runtime, and
 * any code can assign a new value that later readers will see.
 */
package app.res.values;

/**
 * Declared abstract but has no abstract methods, so it cannot be created with new, yet it could
 * still be subclassed. It only groups the static fields below. A subclass would share these same
 * static fields rather than get copies. Reading any of these fields triggers class initialisation
 * on first access, because the fields are not constant variables.
 */
public abstract class StringResourceIds {
    /**
     * Related names here take consecutive values in name order: accent_theme_color,
     * accent_theme_light_color and accent_theme_medium_color hold 2131951657, 2131951658 and
     * 2131951659. A non-final field like this cannot be used as a case label in a switch
     * statement, because Java only accepts constant expressions there. Callers must compare with
     * if/else or key a map by the value.
     */
    public static int accent_theme_color = 2131951657;
    public static int accent_theme_light_color = 2131951658;
    public static int accent_theme_medium_color = 2131951659;
    public static int action_cancel = 2131951660;
    public static int action_delete = 2131951661;
    public static int action_deselect_all = 2131951662;
    public static int action_edit = 2131951663;
    public static int action_select_all = 2131951664;
    public static int ads_ad_label = 2131951665;
    public static int ads_link_no_title = 2131951667;
    public static int alert_download_over_wifi_only = 2131951669;
    public static int alert_title_download_over_wifi = 2131951670;
    public static int amazon_iap_activity_every_period = 2131951671;
    public static int amazon_iap_activity_failure_text_dismiss = 2131951672;
    public static int amazon_iap_activity_success_text_ok = 2131951673;
    /**
     * Capital A has a lower character code than lowercase letters, so this entry holds 2131951674,
     * ahead of monthly (2131951675) and weekly (2131951676). The numbers follow spelling, not
     * period length, so they must not be compared to rank durations.
     */
    public static int amazon_iap_duration_Annually = 2131951674;
    public static int amazon_iap_duration_monthly = 2131951675;
    public static int amazon_iap_duration_weekly = 2131951676;
    /**
     * Separate from amazon_iap_activity_every_period (2131951671) and iap_every_period
     * (2131952122). The three names look alike but hold three different values, so using one never
     * resolves to another.
     */
    public static int amazon_iap_every_period = 2131951677;
    public static int amazon_iap_failure_subtitle_text = 2131951678;
    public static int amazon_iap_failure_title_text = 2131951679;
    /**
     * The values follow character codes, not case-insensitive order. Uppercase S (83) comes before
     * lowercase f (102), so this second-line entry gets 2131951680, one below
     * amazon_iap_loading_first_line_text at 2131951681. Code must not assume the first line has
     * the smaller identifier.
     */
    public static int amazon_iap_loading_Second_line_text = 2131951680;
    public static int amazon_iap_loading_first_line_text = 2131951681;
    public static int amazon_iap_success_title_text = 2131951682;
    public static int amazon_iap_viewable_button_from = 2131951683;
    public static int amazon_iap_viewable_button_subscribe = 2131951684;
    public static int app_background_theme_color = 2131951686;
    public static int auth_check_newsletters = 2131951690;
    public static int auth_check_show_password = 2131951691;
    public static int auth_delete_account_confirm_deletion = 2131951692;
    public static int auth_delete_account_description = 2131951693;
    public static int auth_delete_account_loading_title = 2131951694;
    public static int auth_delete_account_next = 2131951695;
    public static int auth_delete_account_ok = 2131951696;
    public static int auth_delete_account_password_title = 2131951697;
    public static int auth_delete_account_successfully = 2131951698;
    public static int auth_email_dialog_finish = 2131951699;
    public static int auth_email_dialog_message = 2131951700;
    public static int auth_email_dialog_title = 2131951701;
    /**
     * A different value from register_email_already_in_use_message (2131952425), even though the
     * names look close. Code that handles both sign-in and registration must pick the field it
     * means.
     */
    public static int auth_email_in_use_error = 2131951702;
    public static int auth_enter_email_message = 2131951703;
    public static int auth_enter_only_digits = 2131951704;
    public static int auth_facebook_provider_name = 2131951705;
    public static int auth_failed_to_login = 2131951706;
    public static int auth_failed_to_register = 2131951707;
    public static int auth_failed_to_register_username_conflict = 2131951708;
    public static int auth_google_provider_name = 2131951709;
    public static int auth_hide_password = 2131951710;
    public static int auth_hint_email = 2131951711;
    public static int auth_hint_name = 2131951712;
    public static int auth_hint_password = 2131951713;
    public static int auth_not_an_email_message = 2131951714;
    public static int auth_password_to_short_message = 2131951716;
    public static int auth_prompt_action = 2131951717;
    public static int auth_prompt_label = 2131951718;
    public static int auth_signin_providers_or = 2131951719;
    public static int auth_terms_dialog_message = 2131951720;
    public static int auth_terms_dialog_sign_up = 2131951721;
    public static int auth_this_field_is_required = 2131951722;
    /**
     * The four bitrate entries run adaptive, high, low, medium, with values 2131951723 to
     * 2131951726. That order comes from spelling, not from any ranking of quality, so comparing
     * these identifiers numerically says nothing about which bitrate is higher.
     */
    public static int bitrate_adaptive = 2131951723;
    public static int bitrate_high = 2131951724;
    public static int bitrate_low = 2131951725;
    public static int bitrate_medium = 2131951726;
    public static int bottom_bar_background_theme_color = 2131951727;
    public static int cast_introduction_label = 2131951757;
    public static int cast_parental_control_dialog_button = 2131951767;
    public static int cast_parental_control_dialog_message = 2131951768;
    public static int cast_parental_control_dialog_title = 2131951769;
    public static int channel_picker_dialog_header_text = 2131951788;
    public static int channel_picker_failed_to_add = 2131951789;
    public static int channel_picker_failed_to_remove = 2131951790;
    public static int channel_picker_just_added_message = 2131951791;
    public static int channel_picker_just_removed_message = 2131951792;
    public static int channel_title_default = 2131951793;
    public static int channel_title_download = 2131951794;
    public static int channel_title_new_releases = 2131951795;
    public static int channel_title_news = 2131951796;
    public static int channel_title_recommendations = 2131951797;
    public static int channel_title_your_account = 2131951798;
    public static int channel_title_your_programs = 2131951799;
    public static int checking_pin = 2131951803;
    public static int click_here_to_open_ad = 2131951806;
    public static int collection_ui_genres = 2131951809;
    public static int collection_ui_kind_channel = 2131951810;
    public static int collection_ui_kind_episode = 2131951811;
    public static int collection_ui_kind_movie = 2131951812;
    public static int collection_ui_kind_program = 2131951813;
    public static int collection_ui_kind_show = 2131951814;
    public static int continue_watching_empty_list_message = 2131951879;
    public static int continue_watching_header = 2131951880;
    public static int continue_watching_time_left = 2131951881;
    public static int customer_font = 2131951882;
    public static int delete_all_downloads = 2131951887;
    public static int details_add_to_watchlist = 2131951888;
    public static int details_compound_purchase_title = 2131951889;
    public static int details_header_rating = 2131951890;
    public static int details_page_about = 2131951891;
    public static int details_page_day_from_to_time = 2131951892;
    /**
     * A name that is a prefix of another sorts first. details_page_duration_h (2131951893) comes
     * before details_page_duration_h_min (2131951894), which comes before
     * details_page_duration_min (2131951895). All three are distinct, so the caller must choose
     * the one that matches the parts of the duration it shows.
     */
    public static int details_page_duration_h = 2131951893;
    public static int details_page_duration_h_min = 2131951894;
    public static int details_page_duration_min = 2131951895;
    public static int details_page_episodes = 2131951896;
    public static int details_page_from_to_time = 2131951897;
    public static int details_page_season_row = 2131951898;
    public static int details_page_seasons = 2131951899;
    public static int details_page_tv_schedule = 2131951900;
    public static int details_provided_by = 2131951901;
    public static int details_purchase_failed_neutral_button = 2131951902;
    public static int details_purchase_failed_title = 2131951903;
    public static int details_related_content = 2131951904;
    public static int details_remove_from_watchlist = 2131951905;
    public static int details_show_less = 2131951906;
    public static int details_show_more = 2131951907;
    /**
     * Names starting with an uppercase letter sort before every lowercase name by character code.
     * This block therefore holds 2131951616 to 2131951629, below every other value in the class,
     * even though the lines sit between details_show_more (2131951907) and done_title
     * (2131951908).
     */
    public static int DetailViewMetadataCast = 2131951616;
    public static int DetailViewMetadataCountryOfOrigin = 2131951617;
    public static int DetailViewMetadataCustomTags1 = 2131951618;
    /**
     * The ordering compares names character by character, so CustomTags10 (2131951619) lies
     * between CustomTags1 (2131951618) and CustomTags2 (2131951620). Adding an index to the
     * CustomTags1 value does not give the matching tag: 2131951618 + 1 lands on CustomTags10, not
     * CustomTags2. Each tag must be looked up through its own field.
     */
    public static int DetailViewMetadataCustomTags10 = 2131951619;
    public static int DetailViewMetadataCustomTags2 = 2131951620;
    public static int DetailViewMetadataCustomTags3 = 2131951621;
    public static int DetailViewMetadataCustomTags4 = 2131951622;
    public static int DetailViewMetadataCustomTags5 = 2131951623;
    public static int DetailViewMetadataCustomTags6 = 2131951624;
    public static int DetailViewMetadataCustomTags7 = 2131951625;
    public static int DetailViewMetadataCustomTags8 = 2131951626;
    public static int DetailViewMetadataCustomTags9 = 2131951627;
    public static int DetailViewMetadataDirectors = 2131951628;
    public static int DetailViewMetadataRating = 2131951629;
    public static int done_title = 2131951908;
    public static int download_item_action_downloaded = 2131951909;
    public static int download_item_action_pause = 2131951910;
    public static int download_item_action_remove = 2131951911;
    public static int download_item_action_renew = 2131951912;
    public static int download_item_action_resume = 2131951913;
    public static int download_item_action_retry = 2131951914;
    public static int download_item_status_download_expired = 2131951915;
    public static int download_item_status_downloaded = 2131951916;
    public static int download_item_status_failed = 2131951917;
    public static int download_item_status_paused = 2131951918;
    public static int download_item_status_preparing = 2131951919;
    public static int download_item_status_progress = 2131951920;
    /**
     * Prefix ordering again: download_item_status_renew_download holds 2131951921 and the longer
     * download_item_status_renew_download_day holds 2131951922.
     */
    public static int download_item_status_renew_download = 2131951921;
    public static int download_item_status_renew_download_day = 2131951922;
    public static int download_notification_action_pause = 2131951923;
    public static int download_notification_action_resume = 2131951924;
    public static int download_notification_download_paused = 2131951925;
    public static int download_started = 2131951926;
    public static int downloaded_episode = 2131951927;
    /**
     * The singular and plural forms are two independent fields (2131951927 and 2131951928). The
     * calling code decides which one applies to a given count; nothing in this class chooses
     * between them.
     */
    public static int downloaded_episodes = 2131951928;
    public static int downloads_control_view_menu_delete = 2131951933;
    public static int downloads_control_view_menu_go_to_details = 2131951934;
    public static int downloads_control_view_menu_go_to_downloads = 2131951935;
    public static int downloads_control_view_menu_pause = 2131951936;
    public static int downloads_control_view_menu_renew_license = 2131951937;
    public static int downloads_download_complete = 2131951938;
    public static int downloads_empty = 2131951939;
    public static int downloads_error_dialog_close = 2131951940;
    public static int downloads_error_general = 2131951941;
    public static int downloads_error_message_download_in_progress = 2131951942;
    public static int downloads_error_message_missing_drm = 2131951943;
    public static int downloads_error_message_no_network = 2131951944;
    public static int downloads_error_message_not_enough_storage = 2131951945;
    public static int downloads_error_message_not_supported_asset = 2131951946;
    public static int downloads_error_no_content = 2131951947;
    public static int downloads_error_no_offline_permission = 2131951948;
    public static int downloads_error_title_download_in_progress = 2131951949;
    public static int downloads_error_title_general = 2131951950;
    public static int downloads_error_title_missing_drm = 2131951951;
    public static int downloads_error_title_no_network = 2131951952;
    public static int downloads_error_title_not_enough_storage = 2131951953;
    public static int downloads_error_too_many_devices = 2131951954;
    public static int downloads_my_movies = 2131951955;
    public static int downloads_percent_downloaded = 2131951956;
    public static int downloads_quality_not_selected_dialog_cancel = 2131951957;
    public static int downloads_quality_not_selected_dialog_download = 2131951958;
    public static int downloads_quality_not_selected_dialog_message = 2131951959;
    public static int downloads_quality_not_selected_dialog_title = 2131951960;
    public static int downloads_renew_license = 2131951961;
    public static int downloads_resume_download = 2131951962;
    public static int downloads_section_title = 2131951963;
    public static int downloads_settings_message = 2131951964;
    public static int downloads_settings_quality_dialog_cancel_button = 2131951965;
    /**
     * The high, low and medium options take 2131951966, 2131951967 and 2131951968 in spelling
     * order. The matching summary fields, downloads_settings_quality_high/low/medium, follow the
     * same pattern at 2131951971 to 2131951973. A selected quality cannot be converted between the
     * two sets by ranking the numbers; the offset is 5 only because of this shown layout.
     */
    public static int downloads_settings_quality_dialog_high_option = 2131951966;
    public static int downloads_settings_quality_dialog_low_option = 2131951967;
    public static int downloads_settings_quality_dialog_medium_option = 2131951968;
    public static int downloads_settings_quality_dialog_save_button = 2131951969;
    public static int downloads_settings_quality_dialog_title = 2131951970;
    public static int downloads_settings_quality_high = 2131951971;
    public static int downloads_settings_quality_low = 2131951972;
    public static int downloads_settings_quality_medium = 2131951973;
    public static int downloads_settings_quality_title = 2131951974;
    public static int downloads_settings_wifi_switch = 2131951975;
    public static int downloads_start_download = 2131951976;
    public static int downloads_state_download_failed = 2131951977;
    public static int downloads_state_mobile_not_allowed = 2131951978;
    public static int downloads_state_no_network = 2131951979;
    public static int downloads_state_not_enough_storage = 2131951980;
    public static int downloads_state_queued = 2131951981;
    public static int downloads_title = 2131951982;
    public static int enter_pin_code = 2131951986;
    public static int enter_pin_code_download = 2131951987;
    public static int enter_pin_code_picture_in_picture = 2131951988;
    public static int epg_clipped_title_prefix_and_postfix = 2131951989;
    public static int epg_date_picker_intro_line_1 = 2131951990;
    public static int epg_date_picker_intro_line_2 = 2131951991;
    public static int epg_date_picker_live = 2131951992;
    public static int epg_date_picker_title = 2131951993;
    public static int epg_date_picker_today_label = 2131951994;
    public static int epg_empty_message = 2131951995;
    public static int epg_empty_title = 2131951996;
    public static int epg_go_to_live_button = 2131951997;
    public static int epg_loading_toast_message = 2131951998;
    public static int epg_not_entitled_dialog_button_text = 2131951999;
    public static int epg_not_entitled_dialog_message = 2131952000;
    public static int epg_not_entitled_dialog_title = 2131952001;
    public static int episode_row_subtitle = 2131952003;
    public static int error_dialog_title = 2131952005;
    public static int error_drm_not_supported = 2131952006;
    public static int error_empty_collection = 2131952007;
    public static int error_empty_collection_name = 2131952008;
    /**
     * The uppercase A puts this entry at 2131952010, directly before
     * error_failed_delete_account_internal at 2131952011.
     */
    public static int error_failed_Authentication = 2131952010;
    public static int error_failed_delete_account_internal = 2131952011;
    public static int error_failed_general = 2131952012;
    public static int error_failed_startup = 2131952013;
    public static int error_failed_startup_message = 2131952014;
    public static int error_message_browse_offline_action = 2131952018;
    public static int error_message_device_offline = 2131952019;
    public static int error_message_empty_state_action = 2131952020;
    public static int error_message_empty_state_message = 2131952021;
    public static int error_message_empty_state_title = 2131952022;
    public static int error_message_general = 2131952023;
    public static int error_message_network = 2131952024;
    public static int error_message_server_error = 2131952025;
    public static int error_message_too_many_devices = 2131952026;
    public static int error_message_too_many_session = 2131952027;
    public static int error_message_unauthorised = 2131952028;
    public static int error_play_services = 2131952029;
    public static int error_reload_app = 2131952030;
    public static int error_retry = 2131952031;
    public static int error_type_collection = 2131952033;
    public static int error_unexpected_subtitle = 2131952034;
    public static int error_unexpected_title = 2131952035;
    public static int error_viewable_id_not_found = 2131952037;
    public static int force_update_btn = 2131952101;
    public static int force_update_message = 2131952102;
    public static int force_update_title = 2131952103;
    public static int forgot_password_back = 2131952104;
    public static int forgot_password_button = 2131952105;
    public static int forgot_password_error = 2131952106;
    public static int forgot_password_subtitle = 2131952107;
    public static int forgot_password_subtitle_success = 2131952108;
    public static int forgot_password_success = 2131952109;
    public static int forgot_pin = 2131952110;
    public static int genre_browse_separator = 2131952112;
    public static int iap_activity_choose_purchase_options = 2131952118;
    public static int iap_app_store_privacy_policy = 2131952119;
    public static int iap_app_store_title = 2131952120;
    public static int iap_app_store_title_episode = 2131952121;
    public static int iap_every_period = 2131952122;
    public static int iap_fragment_est_description = 2131952123;
    public static int iap_fragment_rent_description = 2131952124;
    public static int iap_free_trial_period = 2131952125;
    public static int iap_introductory_price_recurring_period = 2131952126;
    public static int iap_introductory_price_single_period = 2131952127;
    public static int iap_purchased = 2131952128;
    public static int iap_rented = 2131952129;
    public static int iap_subscribed = 2131952130;
    public static int iap_success_title_text = 2131952131;
    public static int iap_viewable_button_buy = 2131952132;
    public static int iap_viewable_button_day_unit = 2131952133;
    public static int iap_viewable_button_episode = 2131952134;
    public static int iap_viewable_button_expired = 2131952135;
    public static int iap_viewable_button_free_trail = 2131952136;
    public static int iap_viewable_button_from = 2131952137;
    public static int iap_viewable_button_hour_unit = 2131952138;
    public static int iap_viewable_button_include_introduce_price = 2131952139;
    public static int iap_viewable_button_minute_unit = 2131952140;
    public static int iap_viewable_button_pass = 2131952141;
    public static int iap_viewable_button_rent = 2131952142;
    public static int iap_viewable_button_subscribe = 2131952143;
    public static int iap_viewable_button_time_left = 2131952144;
    public static int iap_viewable_entitlement_status = 2131952145;
    public static int live = 2131952192;
    public static int login_button = 2131952193;
    public static int login_dont_have_an_account = 2131952194;
    public static int login_failed_to_login_message = 2131952195;
    public static int login_qr_code = 2131952196;
    public static int login_register_here = 2131952197;
    /**
     * The shorter name comes first: login_title is 2131952198 and login_title_non_caps is
     * 2131952199.
     */
    public static int login_title = 2131952198;
    public static int login_title_non_caps = 2131952199;
    public static int neutral_button = 2131952350;
    public static int next_episode_overlay_cancel = 2131952351;
    public static int next_episode_overlay_offer = 2131952352;
    public static int next_episode_overlay_offer_title = 2131952353;
    public static int next_episode_overlay_play = 2131952354;
    public static int next_episode_overlay_title = 2131952355;
    public static int no = 2131952356;
    public static int partner_google_play_rules = 2131952363;
    public static int partner_rental_google_play_rules = 2131952364;
    public static int player_error_blocked = 2131952372;
    public static int player_error_cancel = 2131952373;
    public static int player_error_code = 2131952374;
    public static int player_error_generic = 2131952375;
    public static int player_error_title = 2131952376;
    public static int player_fastforward_label_second = 2131952377;
    public static int player_no_subtitles = 2131952378;
    public static int player_overlay_seek_default_text = 2131952379;
    public static int player_overlay_unable_to_pause = 2131952380;
    public static int player_overlay_unable_to_seek = 2131952381;
    public static int player_prompt_double_tap = 2131952382;
    public static int player_prompt_subscribe = 2131952383;
    public static int player_unknown_language = 2131952384;
    public static int player_warning_reconnecting = 2131952385;
    public static int please_wait = 2131952386;
    public static int primary_color = 2131952388;
    public static int primary_light_color = 2131952389;
    public static int primary_medium_color = 2131952390;
    /**
     * Color-named and theme-named entries alternate by tint level. primary_tint_0_color is
     * 2131952391, primary_tint_0_theme_color is 2131952392, and primary_tint_1_color is
     * 2131952393. Same-kind entries for adjacent levels therefore differ by 2:
     * primary_tint_2_color is 2131952391 + 4 = 2131952395. Deriving one level's identifier from
     * another by arithmetic depends on this layout holding exactly.
     */
    public static int primary_tint_0_color = 2131952391;
    public static int primary_tint_0_theme_color = 2131952392;
    public static int primary_tint_1_color = 2131952393;
    public static int primary_tint_1_theme_color = 2131952394;
    public static int primary_tint_2_color = 2131952395;
    public static int primary_tint_2_theme_color = 2131952396;
    public static int primary_tint_3_color = 2131952397;
    public static int primary_tint_3_theme_color = 2131952398;
    public static int promo_banner_action_cancel = 2131952400;
    public static int qr_code_tv_model = 2131952401;
    public static int qr_code_verify_activity_cancel = 2131952402;
    public static int qr_code_verify_activity_confirm = 2131952403;
    public static int qr_code_verify_activity_error = 2131952404;
    public static int qr_code_verify_activity_error_title = 2131952405;
    public static int qr_code_verify_activity_home = 2131952406;
    public static int qr_code_verify_activity_subtitle = 2131952407;
    public static int qr_code_verify_activity_success_subtitle = 2131952408;
    public static int qr_code_verify_activity_success_title = 2131952409;
    public static int qr_code_verify_activity_title = 2131952410;
    /**
     * The QR steps are spelled one, three, two, so their values are 2131952411, 2131952413 and
     * 2131952415, each followed by its _desc entry. Numeric order matches spelling, not step
     * order. Showing the steps in sequence means naming each field rather than sorting by value.
     */
    public static int qr_step_one = 2131952411;
    public static int qr_step_one_desc = 2131952412;
    public static int qr_step_three = 2131952413;
    public static int qr_step_three_desc = 2131952414;
    public static int qr_step_two = 2131952415;
    public static int qr_step_two_desc = 2131952416;
    public static int qr_steps = 2131952417;
    public static int qr_title = 2131952418;
    public static int qr_to_register_activity = 2131952419;
    public static int qr_to_sign_in_activity = 2131952420;
    public static int register_already_have_an_account = 2131952423;
    public static int register_button = 2131952424;
    public static int register_email_already_in_use_message = 2131952425;
    public static int register_login_here = 2131952426;
    public static int register_password_to_short_message = 2131952427;
    public static int register_sappa_email_registration_body = 2131952428;
    public static int register_title = 2131952429;
    public static int reset_pin_code = 2131952430;
    public static int reset_pin_code_cancel = 2131952431;
    public static int reset_pin_code_confirm = 2131952432;
    public static int reset_pin_code_failure = 2131952433;
    public static int reset_pin_code_send = 2131952434;
    public static int reset_pin_code_success = 2131952435;
    public static int search_filter_all = 2131952437;
    public static int search_filter_channels = 2131952438;
    public static int search_filter_movies = 2131952439;
    public static int search_filter_programs = 2131952440;
    public static int search_filter_shows = 2131952441;
    public static int search_filter_title = 2131952442;
    public static int search_hint = 2131952443;
    public static int search_history_clear = 2131952444;
    public static int search_history_title = 2131952445;
    public static int search_no_results_retry = 2131952448;
    public static int search_no_results_title = 2131952449;
    public static int secondary_color = 2131952451;
    public static int secondary_light_color = 2131952452;
    public static int secondary_medium_color = 2131952453;
    /**
     * The same interleaving as the primary tints: secondary_tint_0_color is 2131952454 and
     * secondary_tint_1_color is 2131952456, so same-kind levels sit 2 apart.
     */
    public static int secondary_tint_0_color = 2131952454;
    public static int secondary_tint_0_theme_color = 2131952455;
    public static int secondary_tint_1_color = 2131952456;
    public static int secondary_tint_1_theme_color = 2131952457;
    public static int secondary_tint_2_color = 2131952458;
    public static int secondary_tint_2_theme_color = 2131952459;
    public static int secondary_tint_3_color = 2131952460;
    public static int secondary_tint_3_theme_color = 2131952461;
    public static int settings_account_title = 2131952463;
    public static int settings_action_help = 2131952464;
    public static int settings_action_iap = 2131952465;
    public static int settings_action_terms = 2131952466;
    public static int settings_activity_iap_cancel_subscription = 2131952467;
    public static int settings_activity_iap_delete_my_account = 2131952468;
    public static int settings_activity_iap_manage_account = 2131952469;
    /**
     * Month, week and year hold 2131952470, 2131952486 and 2131952487. The order is alphabetical,
     * not by period length, and the gap between month and week is filled by other
     * settings_activity_iap entries.
     */
    public static int settings_activity_iap_month = 2131952470;
    public static int settings_activity_iap_myplan_canceled = 2131952471;
    public static int settings_activity_iap_myplan_link = 2131952472;
    public static int settings_activity_iap_pass_type_time_left = 2131952473;
    public static int settings_activity_iap_restore_button = 2131952474;
    public static int settings_activity_iap_restore_description = 2131952475;
    public static int settings_activity_iap_restore_error_description = 2131952476;
    public static int settings_activity_iap_restore_error_dismiss = 2131952477;
    public static int settings_activity_iap_restore_error_title = 2131952478;
    public static int settings_activity_iap_title = 2131952479;
    public static int settings_activity_iap_tvod_go_back = 2131952480;
    public static int settings_activity_iap_tvod_see_all = 2131952481;
    public static int settings_activity_iap_tvod_status_purchase = 2131952482;
    public static int settings_activity_iap_tvod_status_rental = 2131952483;
    public static int settings_activity_iap_tvod_time_left = 2131952484;
    public static int settings_activity_iap_tvod_title = 2131952485;
    public static int settings_activity_iap_week = 2131952486;
    public static int settings_activity_iap_year = 2131952487;
    public static int settings_description_iap_entitled = 2131952488;
    public static int settings_description_iap_not_entitled = 2131952489;
    public static int settings_email_header = 2131952490;
    public static int settings_header_about = 2131952491;
    public static int settings_header_downloads = 2131952492;
    public static int settings_header_general = 2131952493;
    public static int settings_header_help = 2131952494;
    public static int settings_header_iap = 2131952495;
    public static int settings_iap_failed = 2131952496;
    public static int settings_label_android_version = 2131952497;
    public static int settings_label_app_version = 2131952498;
    public static int settings_label_license = 2131952500;
    public static int settings_label_model = 2131952501;
    public static int settings_tvod_activity_lable_end = 2131952502;
    public static int settings_tvod_activity_lable_start = 2131952503;
    public static int settings_tvod_activity_title = 2131952504;
    public static int show_episode_label = 2131952506;
    public static int show_season_episode_label = 2131952507;
    public static int signout_cancel = 2131952508;
    public static int signout_question = 2131952509;
    public static int signout_title = 2131952510;
    public static int signout_yes = 2131952511;
    public static int sixteennine_empty_list_message = 2131952512;
    public static int start_page_module_error_message = 2131952513;
    public static int start_page_no_favourites_channels_button = 2131952514;
    public static int start_page_no_favourites_channels_message = 2131952515;
    public static int start_page_see_all_items = 2131952516;
    public static int tab_title_epg = 2131952520;
    public static int tab_title_my_movies = 2131952521;
    public static int tab_title_search = 2131952522;
    public static int tab_title_settings = 2131952523;
    public static int tab_title_startpage = 2131952524;
    public static int tab_title_subscription = 2131952525;
    public static int tertiary_color = 2131952527;
    public static int tertiary_light_color = 2131952528;
    public static int tertiary_medium_color = 2131952529;
    public static int to_few_channels_picked = 2131952530;
    public static int to_many_channels_picked = 2131952531;
    public static int today = 2131952532;
    public static int toolbar_background_theme_color = 2131952533;
    public static int toolbar_tint_theme_color = 2131952534;
    public static int track_audio_header = 2131952537;
    public static int track_disclaimer = 2131952538;
    public static int track_subtitles_header = 2131952540;
    public static int track_video_header = 2131952541;
    public static int tv_details_page_read_duration = 2131952542;
    public static int tv_details_page_read_more_year = 2131952543;
    public static int tv_viewable_view_action_read_more = 2131952544;
    public static int tv_viewable_view_action_related_contents = 2131952545;
    public static int tv_viewable_view_cast = 2131952546;
    public static int tv_viewable_view_director = 2131952547;
    public static int tv_viewable_view_festival = 2131952548;
    public static int tv_viewable_view_language = 2131952549;
    public static int update_cancel = 2131952550;
    public static int update_download = 2131952551;
    public static int update_fail = 2131952552;
    public static int update_start = 2131952553;
    public static int url_parental_control_faq = 2131952555;
    public static int view_type_title = 2131952556;
    public static int viewable_available_date = 2131952557;
    public static int viewable_available_date_header = 2131952558;
    public static int viewable_available_days = 2131952559;
    public static int viewable_available_from_date = 2131952560;
    public static int viewable_available_hours = 2131952561;
    public static int viewable_available_time_header = 2131952562;
    public static int viewable_expired = 2131952563;
    public static int viewable_live_event_airing_at = 2131952564;
    public static int viewable_live_event_live = 2131952565;
    public static int viewable_live_event_live_ended = 2131952566;
    public static int viewable_live_event_minutes_left = 2131952567;
    public static int viewable_live_event_seconds_left = 2131952568;
    public static int viewable_live_event_starting_in = 2131952569;
    public static int viewable_live_event_today = 2131952570;
    public static int viewable_more_action = 2131952571;
    /**
     * Uppercase C sorts before lowercase d, so the confirmation CTA entry holds 2131952572 and its
     * description 2131952573. The failure pair (2131952575, 2131952576) and the pending pair
     * (2131952578, 2131952579) keep the same order.
     */
    public static int viewable_purchase_popup_confirmation_CTA = 2131952572;
    public static int viewable_purchase_popup_confirmation_description = 2131952573;
    public static int viewable_purchase_popup_confirmation_title = 2131952574;
    public static int viewable_purchase_popup_failure_CTA = 2131952575;
    public static int viewable_purchase_popup_failure_description = 2131952576;
    public static int viewable_purchase_popup_failure_title = 2131952577;
    public static int viewable_purchase_popup_pending_CTA = 2131952578;
    public static int viewable_purchase_popup_pending_description = 2131952579;
    public static int viewable_purchase_popup_pending_title = 2131952580;
    public static int viewable_purchase_popup_proceeding = 2131952581;
    public static int viewable_purchase_popup_proceeding_title = 2131952582;
    public static int viewable_share_action = 2131952583;
    public static int viewable_trailer_action = 2131952584;
    public static int viewable_tv_schedule_show_less = 2131952585;
    /**
     * show_less (2131952585) and show_more (2131952586) are separate fields from details_show_less
     * (2131951906) and details_show_more (2131951907). Replacing one pair with the other changes
     * which entry is resolved.
     */
    public static int viewable_tv_schedule_show_more = 2131952586;
    public static int viewable_tv_schedule_tab_title = 2131952587;
    public static int viewable_tv_view_action_restart = 2131952588;
    public static int viewable_watchlist_action = 2131952589;
    public static int watchlist_empty_message = 2131952590;
    public static int welcome_start = 2131952591;
    public static int wrong_pin_code = 2131952592;
    public static int yesterday = 2131952593;
    /**
     * No field is volatile and nothing here is synchronised. A value assigned on one thread is not
     * guaranteed to be seen by another thread unless the code that writes and reads it adds its
     * own happens-before ordering, for example a lock or a volatile handoff.
     */
    public static int your_channels_tab_title = 2131952594;
}
