/*
 * Retrofit interface for two GET endpoints under config/v1. It returns the template as a String
 * and the localization data as a LocalizationResponse, each wrapped in ApiRequest.
 */
package com.bradatra.api.service.config;

import com.bradatra.api.base.request.ApiRequest;
import com.bradatra.api.service.config.model.LocalizationResponse;


import retrofit2.http.GET;

@SuppressWarnings("unused")
public interface ConfigService {

    /**
     * Shared with RxConfigService so that both interfaces hit the same paths.
     */
    String PATH = "config/v1";

    @GET(PATH + "/template")
    ApiRequest<String> getTemplate();

    @GET(PATH + "/localization-android")
    ApiRequest<LocalizationResponse> getLocalization();

}
