/*
 * Upper-case provider name constants, one per third-party store, kept as plain strings.
 */
package com.bradatra.android.mamo.api.model;

public final class ThirdPartyOfferSubTypeKt {
    public static final String AMAZON_PROVIDER_NAME = "AMAZON";
    public static final String APPLE_PROVIDER_NAME = "APPLE";
    public static final String GOOGLE_PROVIDER_NAME = "GOOGLE";
}
