/*
 * Reports user actions for tracking. These are clicks and custom events described by section,
 * element, type, value and extras, page views tied to an activity, login and signup by provider,
 * and package subscription changes.
 */
package com.bradatra.android.tracking.events;

import android.app.Activity;

import com.bradatra.api.utils.Extra;

import java.util.List;

public interface UserEvents {
  void click(
    String section,
    String element,
    String type,
    String value,
    List<Extra> extras
  );

  void customEvent(
    String section,
    String element,
    String type,
    String value,
    List<Extra> extras
  );

  void login(String provider);

  void pageView(
    String pageName,
    Activity activity
  );

  void signup(String provider);

  void subscribeToPackage(String packId);

  void unSubscribeFromPackage(String packId);
}
