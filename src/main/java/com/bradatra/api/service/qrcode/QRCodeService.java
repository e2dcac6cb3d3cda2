/*
 * Declares the Retrofit call that POSTs QR code credentials as the request body to device/code and
 * wraps the QRCode reply in an ApiRequest.
 */
package com.bradatra.api.service.qrcode;

import com.bradatra.api.base.request.ApiRequest;
import com.bradatra.api.service.qrcode.model.QRCode;
import com.bradatra.api.service.qrcode.model.QRCodeCredentials;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QRCodeService {

    Companion COMPANION = Companion.INSTANCE;

    @POST(PATH_GET_USERID)
    ApiRequest<QRCode> getQRCode(@Body QRCodeCredentials qrCodeCredentials);

    final class Companion {
        public static final String PATH_GET_USERID = "device/code";

        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    /**
     * Copied up from Companion so annotations here and in RxQRCodeService can name the path
     * directly.
     */
    String PATH_GET_USERID = Companion.PATH_GET_USERID;
}
