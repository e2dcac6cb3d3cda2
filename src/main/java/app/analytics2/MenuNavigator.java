package app.analytics2;

import app.analytics.BaseEventTracker;

public final class MenuNavigator extends BaseEventTracker {
  public static final MenuNavigator INSTANCE = new MenuNavigator();

  public final void showEpg() {
    // Mask 12 sets bits 2 and 3, so both null arguments take their default values.
    BaseEventTracker.trackEvent$default(this, "Menu", "EPG", null, null, 12, null);
  }

  public final void showSettings() {
    BaseEventTracker.trackEvent$default(this, "Menu", "Settings", null, null, 12, null);
  }

  public final void showStartPage() {
    BaseEventTracker.trackEvent$default(this, "Menu", "StartPage", null, null, 12, null);
  }
}
