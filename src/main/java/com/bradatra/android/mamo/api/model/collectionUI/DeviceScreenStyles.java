package com.bradatra.android.mamo.api.model.collectionUI;

/**
 * Groups one ScreenStyle per screen size class: small, medium and big.
 */
public interface DeviceScreenStyles {
  ScreenStyle getSmallScreenStyle();

  ScreenStyle getMediumScreenStyle();

  ScreenStyle getBigScreenStyle();
}
