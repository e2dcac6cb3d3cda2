package com.bradatra.api.service.signin.model;

import org.parceler.Parcel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok supplies the accessors and both constructors, and the no-arg constructor is needed by
 * BradatraSession$$Parcelable.read.
 */
@Parcel
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BradatraSession {

    /**
     * BradatraSession$$Parcelable reads and writes these fields directly, so renaming one breaks it.
     */
    String sessionId;
    String userId;
    String openId;
    String token;
    String email;
    String name;

}
