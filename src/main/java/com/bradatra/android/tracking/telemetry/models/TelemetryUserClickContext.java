/*
 * Describes a user click for telemetry, with section, element, click type and extras on top of the
 * shared fields.
 */
package com.bradatra.android.tracking.telemetry.models;

import com.google.gson.annotations.SerializedName;
import com.bradatra.api.utils.Extra;

import java.util.List;

public class TelemetryUserClickContext extends TelemetryContextBase {

  private String section;

  private String element;

  /**
   * Gson writes and reads this field under the name click_type.
   */
  @SerializedName("click_type")
  private String clickType;
  private List<Extra> extras;

  public TelemetryUserClickContext clickType(String clickType) {
    this.clickType = clickType;
    return this;
  }

  public TelemetryUserClickContext element(String element) {
    this.element = element;
    return this;
  }

  /**
   * Keeps the caller's list itself, so later changes to that list show up in this context.
   */
  public TelemetryUserClickContext extras(List<Extra> extras) {
    this.extras = extras;
    return this;
  }

  public TelemetryUserClickContext section(String section) {
    this.section = section;
    return this;
  }
}
