package com.bradatra.api.service.superscription.model;

import java.util.List;

import lombok.Data;

/**
 * The subscription response of the Super Subscription
 */
@Data
public class SubscriptionResponse {
    /**
     * Constant used for {@link #status} when the user has no subscription
     */
    public static final String STATUS_NO_SUBSCRIPTION = "NO_SUBSCRIPTION";

    /**
     * Constant used for {@link #status} when user is currently active subscriber
     */
    public static final String STATUS_ACTIVE_SUBSCRIPTION = "ACTIVE_SUBSCRIPTION";

    /**
     * Constant used for {@link #status} when the subscription is expiring
     */
    public static final String STATUS_EXPIRING_SUBSCRIPTION = "EXPIRING_SUBSCRIPTION";

    /**
     * Constant used for {@link #externalBilling} when billing handled by Amazon
     */
    public static final String EXTERNAL_BILLING_AMAZON = "AMAZON";

    /**
     * Constant used for {@link #externalBilling} when billing handled by Apple
     */
    public static final String EXTERNAL_BILLING_APPLE = "APPLE";

    /**
     * Constant used for {@link #externalBilling} when billing handled by Google
     */
    public static final String EXTERNAL_BILLING_GOOGLE = "GOOGLE";

    /**
     * Kept as a raw long; the shown code attaches no unit or time zone.
     */
    long nextBillingDate;

    /**
     * Gross and net prices share the unit of currency; no rounding or conversion is done here.
     */
    long monthlyGrossPrice;

    long monthlyNetPrice;

    String currency;

    /**
     * Raw long value; no conversion is applied here.
     */
    long readTimestamp;

    boolean freeRider;

    /**
     * Holds one of the STATUS_ constants, but any string is accepted, so compare with equals
     * rather than assume the set is closed.
     */
    String status;

    /**
     * Holds one of the EXTERNAL_BILLING_ constants or another string; nothing here restricts the
     * value.
     */
    String externalBilling;

    List<Pack> packs;
}
