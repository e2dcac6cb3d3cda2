/*
 * Mirrors the single POST of QRCodeService, using its path constant, but returns an RxJava
 * Observable of the QRCode instead of an ApiRequest.
 */
package com.bradatra.api.service.qrcode;

import com.bradatra.api.service.qrcode.model.QRCode;
import com.bradatra.api.service.qrcode.model.QRCodeCredentials;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RxQRCodeService {

    @POST(QRCodeService.PATH_GET_USERID)
    Observable<QRCode> getQRCode(@Body QRCodeCredentials qrCodeCredentials);

}
