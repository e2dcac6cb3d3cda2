/*
 * POSTs a QueryBody to the path ".", which Retrofit resolves against the base URL, and wraps the
 * reply body as a String in an ApiRequest.
 */
package com.bradatra.api.service.query;

import com.bradatra.api.base.request.ApiRequest;
import com.bradatra.api.service.query.model.QueryBody;


import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QueryService {

    @POST(".")
    ApiRequest<String> postQuery(@Body QueryBody queryBody);

}
