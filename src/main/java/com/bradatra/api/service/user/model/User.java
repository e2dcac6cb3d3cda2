/*
 * Plain user profile with a getter and setter per field and a toString that lists them all. Fields
 * are package-private so User$$Parcelable in the same package can read and set them directly, and
 * renaming a field or moving the class breaks that. Booleans stay false and the other fields null
 * until set.
 */
package com.bradatra.api.service.user.model;

import java.util.Arrays;

import org.parceler.Parcel;

/**
 * A basic user profile for the {@link com.bradatra.api.service.user.UserService}.
 */
@Parcel
@SuppressWarnings("unused")
public class User {
    /**
     * Each field must also be written and read in User$$Parcelable, at the same position in both
     * methods, or parcelled Users lose or shift values.
     */
    boolean active;
    String country;
    String createdTimestamp;
    boolean deleted;
    String email;
    boolean emailDoubleOptIn;
    boolean emailOptIn;
    String locale;
    String name;
    boolean parentalControl;
    String parentalControlPinCode;
    /**
     * Null and empty tags stay distinct through a parcel, sent as counts of -1 and 0.
     */
    String[] tags;
    String userId;
    boolean verified;

    public String getCountry() {
        return country;
    }

    public String getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getEmail() {
        return email;
    }

    public String getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public String getParentalControlPinCode() {
        return parentalControlPinCode;
    }

    /**
     * Returns the stored array itself, so writing into it changes this User.
     */
    public String[] getTags() {
        return tags;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isEmailDoubleOptIn() {
        return emailDoubleOptIn;
    }

    public boolean isEmailOptIn() {
        return emailOptIn;
    }

    public boolean isParentalControl() {
        return parentalControl;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreatedTimestamp(String createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailDoubleOptIn(boolean emailDoubleOptIn) {
        this.emailDoubleOptIn = emailDoubleOptIn;
    }

    public void setEmailOptIn(boolean emailOptIn) {
        this.emailOptIn = emailOptIn;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentalControl(boolean parentalControl) {
        this.parentalControl = parentalControl;
    }

    public void setParentalControlPinCode(String parentalControlPinCode) {
        this.parentalControlPinCode = parentalControlPinCode;
    }

    /**
     * Keeps the given array as is, so later changes made by the caller show up here.
     */
    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public String toString() {
        // Arrays.deepToString prints tags as [a, b], or null when unset, where joining the array
        // straight into the string would print only its type and hash.
        return "User" +
                "(userId=" + getUserId() +
                ", name=" + getName() +
                ", email=" + getEmail() +
                ", country=" + getCountry() +
                ", locale=" + getLocale() +
                ", createdTimestamp=" + getCreatedTimestamp() +
                ", verified=" + isVerified() +
                ", active=" + isActive() +
                ", deleted=" + isDeleted() +
                ", emailOptIn=" + isEmailOptIn() +
                ", emailDoubleOptIn=" + isEmailDoubleOptIn() +
                ", parentalControl=" + isParentalControl() +
                ", parentalControlPinCode=" + getParentalControlPinCode() +
                ", tags=" + Arrays.deepToString(getTags()) +
                ")";
    }

}
