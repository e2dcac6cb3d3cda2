package com.bradatra.api.base;

/**
 * Utility class containing strings used for headers.
 *
 */
public final class ApiHeaders {

  /**
   * The constant USER_AGENT.
   */
  public static final String USER_AGENT = "User-Agent";

  /**
   * The constant AUTHORIZATION.
   */
  public static final String AUTHORIZATION = "Authorization";

  /**
   * The constant BRADATRA_ACCESS_TOKEN.
   */
  public static final String BRADATRA_ACCESS_TOKEN = "Bradatra-AccessToken";

  /**
   * The constant BRADATRA_PLAY_TIMESTAMP.
   */
  public static final String BRADATRA_PLAY_TIMESTAMP = "Bradatra-Play-Timestamp";

  /**
   * The constant AUTHORIZATION_BEARER.
   */
  public static final String AUTHORIZATION_BEARER = "Bearer ";

  /**
   * The constant USER_ID.
   */
  public static final String USER_ID = "UserId";

  /**
   * The constant ACCEPT_LANGUAGE.
   */
  public static final String ACCEPT_LANGUAGE = "Accept-Language";
}
