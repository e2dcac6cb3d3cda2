/*
 * Fetches the server time through Retrofit as an RxJava Observable, reusing TimeService's path.
 */
package com.bradatra.api.service.time;

import com.bradatra.api.service.time.model.Time;

import retrofit2.http.GET;

import rx.Observable;

public interface RxTimeService {
    @GET(TimeService.PATH_TIME) Observable<Time> getServerTime();
}
