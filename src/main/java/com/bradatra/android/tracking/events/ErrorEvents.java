/*
 * Receives failed API requests so they can be reported for tracking.
 */
package com.bradatra.android.tracking.events;

import com.bradatra.api.base.request.ApiRequestException;

public interface ErrorEvents {
  void apiError(ApiRequestException apiRequestException);
}
