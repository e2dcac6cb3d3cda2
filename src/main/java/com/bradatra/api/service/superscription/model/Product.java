/*
 * Models a subscription product and is parcelable through Parceler. Lombok supplies accessors,
 * equality and toString. Leaving downgradeTarget out of equality and toString means those methods
 * do not follow the link to another product.
 */
package com.bradatra.api.service.superscription.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.parceler.Parcel;

@Parcel
@Data
@EqualsAndHashCode(exclude = "downgradeTarget")
@ToString(exclude = "downgradeTarget")
public class Product {
    String productId;

    String name;

    int price;

    List<PackChannel> channels;

    List<PackChannel> topChannels;

    String description;

    String tagline;

    String thirdpartyReference;

    String thirdPartyProviderId;

    String image;

    boolean isFree;

    AdditionalData additionalData;

    List<String> usps = new ArrayList<>();

    boolean isSubscribed;

    Product downgradeTarget;

    /**
     * Determines whether a product can be purchased
     *
     * @return True if the product is available for purchase
     */
    public boolean isAvailableForPurchase() {
        // A product can be bought only if it is neither subscribed nor free; for example,
        // unsubscribed and free gives false.
        return !(isSubscribed() || isFree());
    }
}
