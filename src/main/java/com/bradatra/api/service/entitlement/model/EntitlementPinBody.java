/*
 * Request body holding the PIN code sent with entitlement calls; Lombok @Data adds accessors,
 * equals and hashCode.
 */
package com.bradatra.api.service.entitlement.model;

import org.parceler.Parcel;

import lombok.Data;

@Data
@Parcel
public class EntitlementPinBody {
    private String pinCode;

    public EntitlementPinBody(String pinCode) {
        this.pinCode = pinCode;
    }

    public EntitlementPinBody() {
    }
}
