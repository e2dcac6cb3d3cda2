/*
 * Pack product data; price is a long beside its currency, and the boxed isFree may be null.
 */
package com.bradatra.api.service.superscription.model;

import java.util.List;

import lombok.Data;

@Data
public class Pack {
    String id;
    String name;
    String description;
    long price;
    String currency;
    List<PackChannel> channels;
    AdditionalData additionalData;
    Boolean isFree;
    String tagline;
}
