/*
 * Retrofit calls that GET the live broadcast schedule, passing the channels as one livestreams
 * query value and returning a map of LiveSchedule entries in an ApiRequest.
 */
package com.bradatra.api.service.schedule;

import com.bradatra.api.base.request.ApiRequest;
import com.bradatra.api.service.schedule.model.LiveSchedule;
import com.bradatra.api.service.schedule.model.ScheduleRequestData;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ScheduleService {

    /**
     * RxScheduleService reads this constant too, so changing it moves both interfaces.
     */
    String PATH_LIVE_SCHEDULE = "schedule/v1/broadcasts/live";

    /**
     * Unless a converter factory supplies a string converter, Retrofit builds the query value with
     * toString(), which ScheduleRequestData returns as its channel string.
     */
    @GET(PATH_LIVE_SCHEDULE)
    ApiRequest<Map<String, LiveSchedule>>
    fetchLiveSchedules(@Query("livestreams") ScheduleRequestData channels);

    @GET(PATH_LIVE_SCHEDULE)
    ApiRequest<Map<String, LiveSchedule>>
    fetchLiveSchedules(@Query("livestreams") ScheduleRequestData channels,
                       @Query("offset") int offset);

}
