/*
 * Entitlement call result, exposing the returned token through a getter.
 */
package com.bradatra.api.service.entitlement.model;

import lombok.Getter;

@Getter
public class EntitlementResponse {
    private String token;
}
