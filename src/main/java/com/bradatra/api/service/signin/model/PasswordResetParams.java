/*
 * Lombok-generated accessors, equals, hashCode and all-args constructor for the email and locale
 * sent with the password-reset POST.
 */
package com.bradatra.api.service.signin.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class PasswordResetParams {

    String email;
    String locale;

}
