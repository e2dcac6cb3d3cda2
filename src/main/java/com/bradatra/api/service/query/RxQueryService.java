/*
 * Same POST as QueryService, to "." with a QueryBody, but the String reply arrives through an
 * RxJava Observable.
 */
package com.bradatra.api.service.query;

import com.bradatra.api.service.query.model.QueryBody;


import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface RxQueryService {

    @POST(".")
    Observable<String> postQuery(@Body QueryBody queryBody);

}
