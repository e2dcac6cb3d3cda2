package com.bradatra.api.service.iap;

import com.bradatra.api.service.iap.model.AmazonReceipt;
import com.bradatra.api.service.iap.model.GoogleReceipt;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * In-App Purchase service.
 */
public interface RxInAppPurchaseService {

    /**
     * Relative paths, resolved against the Retrofit base URL; a leading slash would drop any path
     * segment of that base.
     */
    String PATH_BILLING_AMAZON_PURCHASE = "iap/receipt/amazon";

    /**
     * Google receipts are sent with PUT to this path, while Amazon receipts use POST on their own
     * path.
     */
    String PATH_PUT_GOOGLE_RECEIPT = "iap/purchase-receipt/google";

    /**
     * Restoring uses the same receipt body as a purchase but a separate path, so the server can
     * tell the two apart.
     */
    String PATH_RESTORE_GOOGLE_RECEIPT = "iap/restore-receipt/google";

    /**
     * Sends Amazon IAP receipt.
     *
     * @param amazonReceipt amazon receipt
     */
    @POST(PATH_BILLING_AMAZON_PURCHASE)
    Observable<Void> sendAmazonReceipt(@Body AmazonReceipt amazonReceipt);

    /**
     * Send Google IAP receipt.
     *
     * @param googleReceipt google receipt
     */
    @PUT(PATH_PUT_GOOGLE_RECEIPT)
    Observable<Void> sendGoogleReceipt(@Body GoogleReceipt googleReceipt);

    /**
     * Restore Google IAP purchase.
     *
     * @param googleReceipt google receipt
     */
    @PUT(PATH_RESTORE_GOOGLE_RECEIPT)
    Observable<Void> restoreGooglePurchase(@Body GoogleReceipt googleReceipt);
}
