/*
 * Holds the parsed preflight reply used for playback, a set of strings plus a header map, an
 * optional reload value and a nested RalneTix. The @Parcel annotation lets Parceler's wrapper read
 * and write the package-private fields directly, using the no-argument constructor to build an
 * empty instance before filling it. Getters and setters pass values through without checks or
 * copies, so a caller that changes the returned map changes this object.
 */
package com.bradatra.api.service.preflight.model;

import java.util.HashMap;

import org.parceler.Parcel;

/**
 * PreFlight Response.
 */
@Parcel
public class PreFlightResponse {

    String heartbeat;

    String license;

    String offlineLicense;

    String playlist;

    String session;

    String certificate;

    /**
     * Null stays null through parceling and is kept distinct from an empty map.
     */
    HashMap<String, String> headers;

    /**
     * Boxed so that absence survives parceling as null rather than becoming 0.
     */
    Long reloadManifest;

    RalneTix ralneTix;

    /**
     * Parameter order differs from field order; callers must follow this signature, for example
     * passing reloadManifest before headers.
     */
    @SuppressWarnings("unused")
    public PreFlightResponse(
            String playlist,
            String license,
            String offlineLicense,
            String heartbeat,
            String certificate,
            String session,
            Long reloadManifest,
            HashMap<String, String> headers,
            RalneTix ralneTix) {
        this.playlist = playlist;
        this.license = license;
        this.offlineLicense = offlineLicense;
        this.heartbeat = heartbeat;
        this.certificate = certificate;
        this.session = session;
        this.reloadManifest = reloadManifest;
        this.headers = headers;
        this.ralneTix = ralneTix;
    }

    /**
     * Used by the parcel wrapper's read, which creates an empty instance and then assigns each
     * field.
     */
    public PreFlightResponse() {
    }

    public String getCertificate() {
        return certificate;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getHeartbeat() {
        return heartbeat;
    }

    public String getLicense() {
        return license;
    }

    public RalneTix getRalneTix() {
        return ralneTix;
    }

    public String getOfflineLicense() {
        return offlineLicense;
    }

    public String getPlaylist() {
        return playlist;
    }

    public Long getReloadManifest() {
        return reloadManifest;
    }

    public String getSession() {
        return session;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void setHeartbeat(String heartbeat) {
        this.heartbeat = heartbeat;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setRalneTix(RalneTix ralneTix) {
        this.ralneTix = ralneTix;
    }

    public void setOfflineLicense(String offlineLicense) {
        this.offlineLicense = offlineLicense;
    }

    public void setPlaylist(String playlist) {
        this.playlist = playlist;
    }

    public void setReloadManifest(Long reloadManifest) {
        this.reloadManifest = reloadManifest;
    }

    public void setSession(String session) {
        this.session = session;
    }
}
