/*
 * Reports menu navigation to the base event tracker. Each method sends one event with category
 * "Menu", a fixed screen label, and null for both remaining values.
 */
package app.analytics2;

import app.analytics.BaseEventTracker;

public final class MenuNavigator extends BaseEventTracker {
  public static final MenuNavigator INSTANCE = new MenuNavigator();

  public final void showEpg() {
    trackEvent("Menu", "EPG", null, null);
  }

  public final void showSettings() {
    trackEvent("Menu", "Settings", null, null);
  }

  public final void showStartPage() {
    trackEvent("Menu", "StartPage", null, null);
  }
}
