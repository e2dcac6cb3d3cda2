/*
 * Holds the channels as a single string, given directly or joined from a list, and toString
 * returns that string unchanged.
 */
package com.bradatra.api.service.schedule.model;

import android.text.TextUtils;

import java.util.List;

public class ScheduleRequestData {

    String channels;

    public ScheduleRequestData(String channels) {
        this.channels = channels;
    }

    /**
     * Joins with commas and no spaces, so ["a", "b"] becomes "a,b".
     */
    public ScheduleRequestData(List<String> data) {
        this.channels = TextUtils.join(",", data);
    }

    @Override
    public String toString() {
        return channels;
    }
}
