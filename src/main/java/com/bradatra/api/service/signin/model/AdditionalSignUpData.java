package com.bradatra.api.service.signin.model;

import org.parceler.Parcel;

import lombok.ToString;

/**
 * The "dynamic" part of a sign-up: data that the partner's sign-up form adds to the standard
 * credentials.
 */
@Parcel
@ToString
public class AdditionalSignUpData {
}
