/*
 * Describes the root screen: whether it shows a tab bar, and how it builds the fragment for a tab
 * item, optionally with a deep link target. The defaults class supplies false for the tab bar, and
 * a null target when the target is left out.
 */
package com.bradatra.android.mamo.ui.root;

import com.bradatra.android.mamo.api.model.TabItem;

import app.startup.DeepLinkTarget;

import androidx.fragment.app.Fragment;

public interface RootView {

  public abstract class RootViewDefaults {
    public static boolean isTabBarEnabled(RootView rootView) {
      return false;
    }

    public static Fragment newInstance$default(
      RootView rootView,
      TabItem tabItem,
      DeepLinkTarget callback,
      int mask,
      Object marker
    ) {
      if (marker != null) {
        throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: newInstance"
        );
      }

      // Bit 2 stands for the second argument. The tab item has no default and passes through
      // unchanged.
      if ((mask & 2) != 0) {
        callback = null;
      }
      return rootView.newInstance(tabItem, callback);
    }
  }

  boolean isTabBarEnabled();

  Fragment newInstance(TabItem tabItem, DeepLinkTarget callback);
}
