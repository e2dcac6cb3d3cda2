/*
 * Marks a page view event, and carries only the shared telemetry fields.
 */
package com.bradatra.android.tracking.telemetry.models;

public class TelemetryUserPageViewContext extends TelemetryContextBase {
}
