/*
 * All instances share the static receipt and purchase lists, so one test's purchases stay visible
 * to the next until reset clears them. pay arms only the next launchBillingFlow, which takes the
 * receipt and clears it. Each flow answers at once through the listener, before it returns,
 * instead of after a Play purchase screen.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Google Play Store's billing service, which can't be had: the billing library's
 * (7.1.1) client, which BillingClient.Builder builds, in its place on the test class path. It
 * connects at once, offers every asked sku at €9.99 a month, and answers unpaid: a purchase flow
 * ends in a pending (unpaid) purchase, which the store then lists among the account's purchases
 * as it does any purchase made. Only a test's own call to {@link #pay} makes the next purchase flow
 * answer with that receipt instead.
 */
public class BillingClientImpl extends BillingClient {
    private static Purchase receipt;
    private static final Map<String, List<Purchase>> purchases = new HashMap<>();
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    /** The next purchase flow answers with this receipt (the store's purchase JSON). */
    public static void pay(String purchaseJson) throws JSONException {
        receipt = new Purchase(purchaseJson, "stand-in-signature");
    }

    /** Back to unpaid. */
    public static void reset() {
        receipt = null;
        purchases.clear();
    }

    BillingClientImpl(String version, Context context, zzch logger, ExecutorService executor) {
        listener = null;
    }

    BillingClientImpl(String version, PendingPurchasesParams pending, Context context, zzco alternative, zzch logger, ExecutorService executor) {
        listener = null;
    }

    BillingClientImpl(String version, PendingPurchasesParams pending, Context context, PurchasesUpdatedListener listener, zzb alternative, zzch logger, ExecutorService executor) {
        this.listener = listener;
    }

    BillingClientImpl(String version, PendingPurchasesParams pending, Context context, PurchasesUpdatedListener listener, UserChoiceBillingListener choice, zzch logger, ExecutorService executor) {
        this.listener = listener;
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("store stand-in").build();
    }

    @Override public void startConnection(BillingClientStateListener l) {
        ready = true;
        l.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    @Override public boolean isReady() { return ready; }

    @Override public int getConnectionState() { return ready ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED; }

    @Override public void endConnection() { ready = false; }

    @Override public BillingResult isFeatureSupported(String feature) { return result(BillingResponseCode.OK); }

    @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", params.getSkuType()).put("title", sku)
                        .put("description", "").put("price", "€9.99").put("price_amount_micros", 9990000L)
                        .put("price_currency_code", "EUR").put("subscriptionPeriod", "P1M").toString()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        l.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
    }

    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = receipt;
        receipt = null;
        SkuDetails details = (SkuDetails) params.zzg().get(0); // what setSkuDetails holds
        try {
            if (purchase == null) {
                String sku = details.getSku();
                purchase = new Purchase(new JSONObject().put("productId", sku).put("purchaseState", 4).put("packageName", activity.getPackageName())
                        .put("purchaseToken", "unpaid-" + sku).toString(), "stand-in-signature");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        purchases.computeIfAbsent(details.getType(), type -> new ArrayList<>()).add(purchase);
        listener.onPurchasesUpdated(result(BillingResponseCode.OK), new ArrayList<>(List.of(purchase)));
        return result(BillingResponseCode.OK);
    }

    @Override public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
        l.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(purchases.getOrDefault(skuType, List.of())));
    }

    @Override public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        queryPurchasesAsync(params.zza(), l);
    }

    /**
     * Answers OK but leaves the purchase in the stored list, so queryPurchasesAsync keeps
     * returning it, whereas Play drops a consumed purchase from the account's purchases.
     */
    @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        l.onConsumeResponse(result(BillingResponseCode.OK), params.getPurchaseToken());
    }

    @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        l.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK));
    }

    // What the app never asks of the store.
    @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return result(BillingResponseCode.FEATURE_NOT_SUPPORTED); }
    @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return result(BillingResponseCode.FEATURE_NOT_SUPPORTED); }
    @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return result(BillingResponseCode.FEATURE_NOT_SUPPORTED); }
    /**
     * These calls never invoke their listener, whereas the real client answers each one with a
     * result, so code that waits for the callback would wait forever here.
     */
    @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {}
    @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {}
    @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) {}
    @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {}
    @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {}
    @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {}
    @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) {}
    @Override public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) {}
}
