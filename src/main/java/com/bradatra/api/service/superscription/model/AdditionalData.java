/*
 * Extra pack attributes with Lombok accessors; its Parcelable wrapper copies all three fields.
 */
package com.bradatra.api.service.superscription.model;

import org.parceler.Parcel;

import lombok.Data;

@Data
@Parcel
public class AdditionalData {
    boolean cancelBeforePurchase;
    String color;
    int hierarchy;
}
