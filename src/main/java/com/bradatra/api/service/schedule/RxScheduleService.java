/*
 * RxJava counterpart of ScheduleService: both overloads GET the live schedule path that
 * ScheduleService defines and emit a map of LiveSchedule values keyed by string.
 */
package com.bradatra.api.service.schedule;

import com.bradatra.api.service.schedule.model.LiveSchedule;
import com.bradatra.api.service.schedule.model.ScheduleRequestData;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface RxScheduleService {

    @GET(ScheduleService.PATH_LIVE_SCHEDULE)
    Observable<Map<String, LiveSchedule>>
    fetchLiveSchedules(@Query("livestreams") ScheduleRequestData channels);

    /**
     * Adds an offset query parameter; the other overload leaves offset out of the URL entirely.
     */
    @GET(ScheduleService.PATH_LIVE_SCHEDULE)
    Observable<Map<String, LiveSchedule>>
    fetchLiveSchedules(@Query("livestreams") ScheduleRequestData channels,
                       @Query("offset") int offset);

}
