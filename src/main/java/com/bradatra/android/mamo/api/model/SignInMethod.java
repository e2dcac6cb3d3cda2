package com.bradatra.android.mamo.api.model;

import android.os.Parcelable;

/**
 * Parcelable so that it can be passed between Android components.
 */
public interface SignInMethod extends Parcelable {
    String getUrl();

    String getHttpMethod();

    String getTitle();

    String getSubtitle();
}
