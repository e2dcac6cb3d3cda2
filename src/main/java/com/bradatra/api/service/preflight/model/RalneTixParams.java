/*
 * Holds a user id and device type as public strings; the no-argument constructor lets the parcel
 * wrapper create an empty instance and assign both fields, and the two-argument constructor takes
 * userId first.
 */
package com.bradatra.api.service.preflight.model;

import org.parceler.Parcel;

/**
 * RalneTix Params.
 */
@Parcel
public class RalneTixParams {

    public String userId;

    public String deviceType;

    public RalneTixParams(String userId, String deviceType) {
        this.userId = userId;
        this.deviceType = deviceType;
    }

    public RalneTixParams() {
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getUserId() {
        return userId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
