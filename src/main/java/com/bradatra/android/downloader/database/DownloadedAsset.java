/*
 * A plain record of one download, holding the values that DownloadDatabaseHelper stores and reads
 * through DownloadedAssetDao. Instances are filled through the full constructor, the setters or
 * the nested DownloadedAssetBuilder, whose build passes every collected field to that constructor.
 * No method checks the values, so any int, including ones outside the STATE_ constants, is kept as
 * given.
 */
package com.bradatra.android.downloader.database;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class DownloadedAsset {

    String assetId;

    /**
     * The annotation is kept only in source and declares no allowed values, so nothing here limits
     * state to the constants below.
     */
    @DownloadState
    int state;

    String mpdUri;

    String licenseUri;

    String serializedMetadata;

    String title;

    long licenseExpiration;

    int progress;

    int mediaQualityId;

    String typeName;

    /**
     * A Boolean that stays null unless set; unboxing it into a boolean while null throws
     * NullPointerException.
     */
    Boolean enhancedDRM;

    /**
     * The states run from -1 (failed) to 4 (queued). 0 is also the default for an int field, so an
     * asset made without a state reads as STATE_DOWNLOAD_PREPARING.
     */
    public static final int STATE_DOWNLOAD_FAILED = -1;
    public static final int STATE_DOWNLOAD_PREPARING = 0;
    public static final int STATE_DOWNLOAD_ACTIVE = 1;
    public static final int STATE_DOWNLOAD_PAUSED = 2;
    public static final int STATE_DOWNLOAD_COMPLETE = 3;
    public static final int STATE_DOWNLOAD_QUEUED = 4;

    /**
     * Fields are assigned one to one in parameter order. Several neighbouring parameters share a
     * type (four Strings from mpdUri to title, two ints for progress and mediaQualityId), so
     * swapping them still compiles.
     */
    public DownloadedAsset(String assetId,
                           @DownloadState int state,
                           String mpdUri,
                           String licenseUri,
                           String serializedMetadata,
                           String title,
                           long licenseExpiration,
                           int progress,
                           int mediaQualityId,
                           String typeName,
                           Boolean enhancedDRM) {
        this.assetId = assetId;
        this.state = state;
        this.mpdUri = mpdUri;
        this.licenseUri = licenseUri;
        this.serializedMetadata = serializedMetadata;
        this.title = title;
        this.licenseExpiration = licenseExpiration;
        this.progress = progress;
        this.mediaQualityId = mediaQualityId;
        this.typeName = typeName;
        this.enhancedDRM = enhancedDRM;
    }

    /**
     * Leaves every field at its default: references null and numbers 0, so state reads as
     * STATE_DOWNLOAD_PREPARING and licenseExpiration as 0.
     */
    public DownloadedAsset() {
    }

    public static DownloadedAssetBuilder builder() {
        return new DownloadedAssetBuilder();
    }

    public String getAssetId() { return assetId; }

    public Boolean getEnhancedDRM() { return enhancedDRM; }

    public long getLicenseExpiration() { return licenseExpiration; }

    public String getLicenseUri() { return licenseUri; }

    public int getMediaQualityId() { return mediaQualityId; }

    public String getMpdUri() { return mpdUri; }

    public int getProgress() { return progress; }

    public String getSerializedMetadata() { return serializedMetadata; }

    public int getState() { return state; }

    public String getTitle() { return title; }

    public String getTypeName() { return typeName; }

    public void setAssetId(String assetId) { this.assetId = assetId; }

    public void setEnhancedDRM(Boolean enhancedDRM) { this.enhancedDRM = enhancedDRM; }

    public void setLicenseExpiration(long licenseExpiration) { this.licenseExpiration = licenseExpiration; }

    public void setLicenseUri(String licenseUri) { this.licenseUri = licenseUri; }

    public void setMediaQualityId(int mediaQualityId) { this.mediaQualityId = mediaQualityId; }

    public void setMpdUri(String mpdUri) { this.mpdUri = mpdUri; }

    public void setProgress(int progress) { this.progress = progress; }

    public void setSerializedMetadata(String serializedMetadata) { this.serializedMetadata = serializedMetadata; }

    /**
     * Unlike the constructor parameter, this setter's argument carries no DownloadState mark.
     */
    public void setState(int state) { this.state = state; }

    public void setTitle(String title) { this.title = title; }

    public void setTypeName(String typeName) { this.typeName = typeName; }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadState {

    }

    /**
     * Collects values without checks, and any field never set reaches build as null or 0; for
     * example, builder().assetId("a").build() gives state 0 and a null title.
     */
    public static class DownloadedAssetBuilder {

        private String assetId;
        private int state;
        private String mpdUri;
        private String licenseUri;
        private String serializedMetadata;
        private String title;
        private long licenseExpiration;
        private int progress;
        private int mediaQualityId;
        private String typeName;
        private Boolean enhancedDRM;

        public DownloadedAssetBuilder assetId(String id) {
            assetId = id;
            return this;
        }

        /**
         * Each call makes a new DownloadedAsset from the current values. One builder can therefore
         * yield several assets, and later builder changes leave assets already built untouched.
         */
        public DownloadedAsset build() {
            return new DownloadedAsset(
                    assetId,
                    state,
                    mpdUri,
                    licenseUri,
                    serializedMetadata,
                    title,
                    licenseExpiration,
                    progress,
                    mediaQualityId,
                    typeName,
                    enhancedDRM);
        }

        public Boolean getEnhancedDRM() {
            return enhancedDRM;
        }

        public String getTypeName() {
            return typeName;
        }

        public DownloadedAsset.DownloadedAssetBuilder licenseExpiration(long licenseExpiration) {
            this.licenseExpiration = licenseExpiration;
            return this;
        }

        public DownloadedAsset.DownloadedAssetBuilder licenseUri(String licenseUri) {
            this.licenseUri = licenseUri;
            return this;
        }

        public DownloadedAsset.DownloadedAssetBuilder mediaQualityId(int mediaQualityId) {
            this.mediaQualityId = mediaQualityId;
            return this;
        }

        public DownloadedAsset.DownloadedAssetBuilder mpdUri(String mpdUri) {
            this.mpdUri = mpdUri;
            return this;
        }

        public DownloadedAsset.DownloadedAssetBuilder progress(int progress) {
            this.progress = progress;
            return this;
        }

        public DownloadedAsset.DownloadedAssetBuilder serializedMetadata(String serializedMetadata) {
            this.serializedMetadata = serializedMetadata;
            return this;
        }

        /**
         * Unlike the chained value methods, this returns void, so it cannot sit in a chain and
         * must be called as its own statement before build; setTypeName works the same way.
         */
        public void setEnhancedDRM(Boolean enhancedDRM) {
            this.enhancedDRM = enhancedDRM;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public DownloadedAsset.DownloadedAssetBuilder state(int state) {
            this.state = state;
            return this;
        }

        public DownloadedAsset.DownloadedAssetBuilder title(String title) {
            this.title = title;
            return this;
        }

        @Override
        public String toString() {
            // Lists every collected value, the String fields shown in full.
            return "DownloadedAsset.DownloadedAssetBuilder("
                    + "assetId=" + assetId
                    + ", state=" + state
                    + ", mpdUri=" + mpdUri
                    + ", licenseUri=" + licenseUri
                    + ", serializedMetadata=" + serializedMetadata
                    + ", title=" + title
                    + ", licenseExpiration=" + licenseExpiration
                    + ", progress=" + progress
                    + ", mediaQualityId=" + mediaQualityId
                    + ", typeName=" + typeName + "enhancedDRM=" + enhancedDRM + ")";
        }
    }
}
