/*
 * PATCH body that sets whether parental control is active, together with the old code.
 */
package com.bradatra.api.service.entitlement.model;

import lombok.Data;

@Data
public class ParentalControlSettingsBody {
    boolean active;
    String oldCode;

    public ParentalControlSettingsBody(boolean active, String oldCode) {
        this.active = active;
        this.oldCode = oldCode;
    }
}
