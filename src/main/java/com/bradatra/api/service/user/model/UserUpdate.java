/*
 * Holds the values sent as the body of a user update, with a getter and setter per field and a
 * toString. Fields are package-private so UserUpdate$$Parcelable can read and set them directly.
 */
package com.bradatra.api.service.user.model;

import org.parceler.Parcel;

@Parcel
@SuppressWarnings("unused")
public class UserUpdate {
    /**
     * Any field added here also needs a matching read and write, at the same position, in
     * UserUpdate$$Parcelable.
     */
    String accessKey;
    String country;
    String email;
    /**
     * A primitive, so an unset value is false rather than absent.
     */
    boolean emailOptIn;
    String identity;
    String locale;
    String name;
    String promotionCode;

    public String getAccessKey() {
        return accessKey;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getIdentity() {
        return identity;
    }

    public String getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public boolean isEmailOptIn() {
        return emailOptIn;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailOptIn(boolean emailOptIn) {
        this.emailOptIn = emailOptIn;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    @Override
    public String toString() {
        // Prints the fields in their own order, identity first, which differs from the parcel
        // order.
        return "UserUpdate" +
                "(identity=" + getIdentity() +
                ", accessKey=" + getAccessKey() +
                ", email=" + getEmail() +
                ", country=" + getCountry() +
                ", locale=" + getLocale() +
                ", name=" + getName() +
                ", emailOptIn=" + isEmailOptIn() +
                ", promotionCode=" + getPromotionCode() +
                ")";
    }
}
