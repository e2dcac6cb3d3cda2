/*
 * Declares the same two config endpoints as ConfigService and reuses its PATH. Each call returns
 * an RxJava Observable instead of an ApiRequest.
 */
package com.bradatra.api.service.config;

import com.bradatra.api.service.config.model.LocalizationResponse;


import retrofit2.http.GET;

import rx.Observable;

@SuppressWarnings("unused")
public interface RxConfigService {

    @GET(ConfigService.PATH + "/template")
    Observable<String> getTemplate();

    @GET(ConfigService.PATH + "/localization-android")
    Observable<LocalizationResponse> getLocalization();

}
