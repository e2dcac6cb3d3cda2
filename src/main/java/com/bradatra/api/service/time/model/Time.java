/*
 * Holds the server time as one long value, with equality and hashing based only on that field.
 */
package com.bradatra.api.service.time.model;

/**
 * Server time as unix time.
 */
public class Time {
    private long nowUnixtime;

    /**
     * equals needs both sides to accept each other here, so a subclass that narrows canEqual stays
     * symmetric with Time.
     */
    public boolean canEqual(Object o) {
        return o instanceof Time;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Time)) {
            return false;
        }
        Time time = (Time) o;
        if (!time.canEqual(this)) {
            return false;
        }
        return getNowUnixtime() == time.getNowUnixtime();
    }

    public long getNowUnixtime() {
        return nowUnixtime;
    }

    @Override
    public int hashCode() {
        long nowUnixtime = getNowUnixtime();
        // The high 32 bits are folded into the low ones, since >>> binds tighter than ^; for a
        // value of 1 this gives 59 + 1 = 60.
        return 59 + (int) (nowUnixtime ^ nowUnixtime >>> 32);
    }

    public void setNowUnixtime(long nowUnixtime) {
        this.nowUnixtime = nowUnixtime;
    }

    @Override
    public String toString() {
        return "Time(nowUnixtime=" + getNowUnixtime() + ")";
    }
}
