/*
 * Holds the ad placements returned for one asset: single URL strings for preroll, postroll and
 * overlay, a midroll with a URL and a list of offsets, and an intervalroll with a URL, an initial
 * value and an interval. An instance is either built whole through the five-argument constructor
 * or built empty through the no-arg constructor and then filled with setters. toString nests the
 * Midroll and Intervalroll strings inside its own output.
 */
package com.bradatra.api.service.ads.model;

import java.util.ArrayList;
import java.util.List;

public final class AdsResponse {

    String preroll;
    String postroll;
    String overlay;
    /**
     * No default is set, so it stays null unless the constructor or setMidroll supplies one, and
     * toString then prints null for it.
     */
    Midroll midroll;
    Intervalroll intervalroll;

    public AdsResponse(String preroll, String postroll, String overlay, Midroll midroll,
            Intervalroll intervalroll) {
        this.preroll = preroll;
        this.postroll = postroll;
        this.overlay = overlay;
        this.midroll = midroll;
        this.intervalroll = intervalroll;
    }

    public static final class Midroll {

        String url;
        /**
         * Starts as an empty list so getOffsets does not return null on a fresh Midroll, but
         * setOffsets can replace it with any list, null included.
         */
        List<Double> offsets = new ArrayList<>();

        public List<Double> getOffsets() {
            return offsets;
        }

        public String getUrl() {
            return url;
        }

        public void setOffsets(List<Double> offsets) {
            this.offsets = offsets;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "AdsResponse.Midroll(url=" + this.getUrl() + ", offsets=" + this.getOffsets()
                    + ")";
        }
    }

    public static final class Intervalroll {

        /**
         * Both numbers default to 0.0 until setInitial and setInterval are called.
         */
        double initial;
        double interval;
        String url;

        public double getInitial() {
            return initial;
        }

        public double getInterval() {
            return interval;
        }

        public String getUrl() {
            return url;
        }

        public void setInitial(double initial) {
            this.initial = initial;
        }

        public void setInterval(double interval) {
            this.interval = interval;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "AdsResponse.Intervalroll(url=" + this.getUrl() + ", interval="
                    + this.getInterval() + ", initial=" + this.getInitial() + ")";
        }
    }

    public Intervalroll getIntervalroll() {
        return intervalroll;
    }

    public Midroll getMidroll() {
        return midroll;
    }

    public String getOverlay() {
        return overlay;
    }

    public String getPostroll() {
        return postroll;
    }

    public String getPreroll() {
        return preroll;
    }

    /**
     * Leaves all five fields null; callers fill them through the setters.
     */
    public AdsResponse() {
    }

    public void setIntervalroll(Intervalroll intervalroll) {
        this.intervalroll = intervalroll;
    }

    public void setMidroll(Midroll midroll) {
        this.midroll = midroll;
    }

    public void setOverlay(String overlay) {
        this.overlay = overlay;
    }

    public void setPostroll(String postroll) {
        this.postroll = postroll;
    }

    public void setPreroll(String preroll) {
        this.preroll = preroll;
    }

    @Override
    public String toString() {
        return "AdsResponse(preroll=" + this.getPreroll() + ", postroll=" + this.getPostroll()
                + ", overlay=" + this.getOverlay() + ", midroll=" + this.getMidroll()
                + ", intervalroll=" + this.getIntervalroll() + ")";
    }
}
