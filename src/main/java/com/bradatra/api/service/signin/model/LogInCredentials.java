/*
 * Mutable credentials model holding an access key, identity and email, sent as the body of the
 * login calls and extended by SignUpCredentials.
 */
package com.bradatra.api.service.signin.model;

import org.parceler.Parcel;

@Parcel
public class LogInCredentials {

    /**
     * Package-private so both generated parcel wrappers can read and assign these fields directly;
     * renaming one breaks them.
     */
    String accessKey;
    String identity;
    String email;

    public String getAccessKey() {
        return accessKey;
    }

    public String getEmail() {
        return email;
    }

    public String getIdentity() {
        return identity;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    @Override
    public String toString() {
        return "LogInCredentials(" +
               "identity=" + getIdentity() +
               ", accessKey=" + getAccessKey() +
               ", email=" + getEmail() +
               ")";
    }
}
