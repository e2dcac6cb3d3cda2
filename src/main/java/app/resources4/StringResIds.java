/*
 * Exposes R.string resource ids as public static int fields under the same names. The fields are
 * not final: each is copied from R.string when the class is initialized. So the values are not
 * compile-time constants, cannot be used as switch case labels, and can be reassigned by any code
 * for every later reader.
 */
package app.resources4;

import com.bradatra.android.mamo.R;

public abstract class StringResIds {
	/**
	 * Each field name must match an existing R.string entry exactly, or this class does not
	 * compile.
	 */
	public static int aggregated_categories_title = R.string.aggregated_categories_title;

	public static int at_time = R.string.at_time;

	public static int bitrate_adaptive = R.string.bitrate_adaptive;

	public static int bitrate_high = R.string.bitrate_high;

	public static int bitrate_low = R.string.bitrate_low;

	public static int bitrate_medium = R.string.bitrate_medium;

	public static int downloader_download_complete = R.string.downloader_download_complete;

	public static int downloader_download_failed = R.string.downloader_download_failed;

	public static int downloader_download_preparing = R.string.downloader_download_preparing;

	public static int downloader_download_progress = R.string.downloader_download_progress;

	public static int duration_and_data = R.string.duration_and_data;

	public static int empty_response_error_message = R.string.empty_response_error_message;

	public static int episode_number = R.string.episode_number;

	public static int error_dialog_close = R.string.error_dialog_close;

	public static int error_exoplayer_unknown = R.string.error_exoplayer_unknown;

	public static int error_http_no_internet = R.string.error_http_no_internet;

	public static int error_internal_server_error = R.string.error_internal_server_error;

	public static int error_title = R.string.error_title;

	public static int error_unknown_error = R.string.error_unknown_error;

	public static int exoplayer_412_error_message = R.string.exoplayer_412_error_message;

	public static int exoplayer_device_missing_drm = R.string.exoplayer_device_missing_drm;

	public static int exoplayer_license_key_expired = R.string.exoplayer_license_key_expired;

	public static int exoplayer_parse_error_toast = R.string.exoplayer_parse_error_toast;

	public static int exoplayer_reonnecting_toast = R.string.exoplayer_reonnecting_toast;

	public static int live = R.string.live;

	public static int player_cannot_seek_back = R.string.player_cannot_seek_back;

	public static int player_cannot_seek_forward = R.string.player_cannot_seek_forward;

	public static int player_no_subtitles = R.string.player_no_subtitles;

	public static int retry = R.string.retry;

	public static int search_hint = R.string.search_hint;

	public static int search_no_results = R.string.search_no_results;

	public static int season = R.string.season;

	public static int show_all = R.string.show_all;

	public static int track_audio_header = R.string.track_audio_header;

	public static int track_disclaimer = R.string.track_disclaimer;

	public static int track_menu_quality = R.string.track_menu_quality;

	public static int track_subtitles_header = R.string.track_subtitles_header;

	public static int track_video_header = R.string.track_video_header;
}
