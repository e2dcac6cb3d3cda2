/*
 * Catch-up channel details: id, name, light and dark logos, and a long aired timestamp.
 */
package com.bradatra.api.service.browse.model.content_items;

import lombok.Getter;
import lombok.ToString;

import org.parceler.Parcel;

@Getter
@ToString
@Parcel
public class CatchUp {
    String channelId;
    String channelName;
    String channelLogo;
    String channelLogoDark;
    long channelAiredTimestamp;
}
