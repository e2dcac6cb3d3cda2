/*
 * Sign-up request model: the inherited access key, identity and email plus locale, name, opt-in
 * and welcome-email flags, nested additional data and tags, with plain getters and setters.
 */
package com.bradatra.api.service.signin.model;

import org.parceler.Parcel;

import lombok.ToString;

@Parcel
@ToString
public class SignUpCredentials extends LogInCredentials {

    String locale;
    String name;
    boolean emailOptIn;
    /**
     * New instances default to sending the welcome email; parcel read then overwrites it with the
     * stored flag.
     */
    boolean sendWelcomeEmail = true;
    AdditionalSignUpData dynamic;
    /**
     * May be null; the parcel wrapper keeps null distinct from an empty array.
     */
    String[] tags;

    public AdditionalSignUpData getDynamic() {
        return dynamic;
    }

    public String getLocale() {
        return locale;
    }

    public String getName() {
        return name;
    }

    public String[] getTags() {
        return tags;
    }

    public boolean isEmailOptIn() {
        return emailOptIn;
    }

    public boolean isSendWelcomeEmail() {
        return sendWelcomeEmail;
    }

    public void setDynamic(AdditionalSignUpData dynamic) {
        this.dynamic = dynamic;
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

    public void setSendWelcomeEmail(boolean sendWelcomeEmail) {
        this.sendWelcomeEmail = sendWelcomeEmail;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
