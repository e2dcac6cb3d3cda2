/*
 * Parental-control state read back: whether it is active and a PIN is set.
 */
package com.bradatra.api.service.entitlement.model;

import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class ParentalControlStatus {
    boolean active;
    boolean hasPinCode;
}
