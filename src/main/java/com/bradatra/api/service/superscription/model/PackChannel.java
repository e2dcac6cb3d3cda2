/*
 * Channel data whose Lombok equals and hashCode compare only id, ignoring the other fields.
 */
package com.bradatra.api.service.superscription.model;

import org.parceler.Parcel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(of = "id")
@Parcel
public class PackChannel {
    String id;
    String name;
    String logoLight;
    String logoDark;
    boolean subscribed;
}
