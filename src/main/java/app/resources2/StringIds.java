/*
 * Exposes sixteen public, non-final static int fields, declared in ascending value order. Each
 * holds only an integer, so reading google_api_key gives 2131952113, not any key text.
 */
package app.resources2;

public abstract class StringIds {
  public static int ads_app_store_url = 2131951666;
  public static int app_name = 2131951687;
  /**
   * Likewise this is just the number 2131951715; no pattern text lives in this class.
   */
  public static int auth_password_regex = 2131951715;
  public static int cast_namespace = 2131951762;
  public static int com_crashlytics_android_build_id = 2131951815;
  public static int deeplink_host = 2131951883;
  public static int default_web_client_id = 2131951886;
  public static int firebase_database_url = 2131952100;
  public static int gcm_defaultSenderId = 2131952111;
  public static int google_api_key = 2131952113;
  public static int google_app_id = 2131952114;
  public static int google_crash_reporting_api_key = 2131952115;
  public static int google_storage_bucket = 2131952116;
  public static int project_id = 2131952399;
  public static int settings_label_environment = 2131952499;
  public static int url_google_store = 2131952554;
}
