package com.bradatra.api.service.superscription.model;

import java.util.List;

import lombok.Data;

/**
 * The product response of the Super Subscription
 */
@Data
public class ProductsResponse {
    String countryCode;

    String currency;

    /**
     * May be null if absent from the response.
     */
    List<Product> products;
}
