/*
 * Carries the settings for starting a cast session and writes them to a Parcel as a
 * safe-parcelable. The constructor turns a null or empty id into "", a null namespace list into an
 * empty copy and null launch options into a default object, so the getters that writeToParcel uses
 * return non-null values for those fields. Builder supplies defaults and calls the constructor,
 * and the static defaults supply its media options and flag objects. After construction
 * applicationId, launchOptions and optionalFlagsB are the fields that can still change, the last
 * through setOptionalFlags.
 */
package cast.session;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.internal.cast.e2_2;
import com.google.android.gms.internal.cast.i2_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.gms.cast.LaunchOptions;
import media.LiveEventImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class SessionOptions extends AbstractSafeParcelable {
    public String applicationId;
    public final List supportedNamespaces;
    public final boolean castingEnabled;
    public LaunchOptions launchOptions;
    public final boolean relaunchIfRunning;
    public final LiveEventImage mediaOptions;
    public final boolean resumeSavedSession;
    public final double delta;
    public final boolean enableStatusReporting;
    public final boolean enableCredentials;
    public final boolean enableVolumeControl;
    /**
     * Stored as the caller's list rather than a copy, so later changes to that list show through
     * the read-only view getExtraNamespaces returns.
     */
    public final List extraNamespaces;
    public final boolean enableDebugLogging;
    public final boolean enableMuteControl;
    public final StateFlags optionalFlagsA;
    public OptionalFlags optionalFlagsB;


    public SessionOptions(String applicationId, List supportedNamespaces, boolean castingEnabled, LaunchOptions launchOptions, boolean relaunchIfRunning, LiveEventImage liveEventImage, boolean resumeSavedSession, double delta, boolean enableStatusReporting, boolean enableCredentials, boolean enableVolumeControl, List extraNamespaces, boolean enableDebugLogging, int reserved, boolean enableMuteControl, StateFlags stateFlags, OptionalFlags optionalFlags) {
        int count = 0;
        this.applicationId = true == TextUtils.isEmpty(applicationId) ? "" : applicationId;
        // count stays 0 for a null list, which gives an empty copy; otherwise the new list is
        // presized and filled with every element, so later changes to the caller's list do not
        // reach this object.
        if (supportedNamespaces != null) {
            count = supportedNamespaces.size();
        }
        this.supportedNamespaces = new ArrayList(count);
        if (count > 0) {
            this.supportedNamespaces.addAll(supportedNamespaces);
        }
        this.castingEnabled = castingEnabled;
        // A null argument becomes a fresh default LaunchOptions, so field 5 is always present when
        // parcelled.
        this.launchOptions = launchOptions == null ? new LaunchOptions() : launchOptions;
        this.relaunchIfRunning = relaunchIfRunning;
        // Not checked for null; if it is null, writeToParcel leaves field 7 out because its
        // writeNull argument is false.
        this.mediaOptions = liveEventImage;
        this.resumeSavedSession = resumeSavedSession;
        this.delta = delta;
        this.enableStatusReporting = enableStatusReporting;
        this.enableCredentials = enableCredentials;
        this.enableVolumeControl = enableVolumeControl;
        this.extraNamespaces = extraNamespaces;
        this.enableDebugLogging = enableDebugLogging;
        this.enableMuteControl = enableMuteControl;
        this.optionalFlagsA = stateFlags;
        this.optionalFlagsB = optionalFlags;
    }

    public boolean isResumeSavedSession() {
        return this.resumeSavedSession;
    }

    public LaunchOptions getLaunchOptions() {
        return this.launchOptions;
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    public final List getExtraNamespaces() {
        return Collections.unmodifiableList(this.extraNamespaces);
    }

    public boolean isRelaunchIfRunning() {
        return this.relaunchIfRunning;
    }

    public boolean isCastingEnabled() {
        return this.castingEnabled;
    }

    /**
     * Read-only view of the private copy made in the constructor; calls that try to modify it
     * throw UnsupportedOperationException.
     */
    public List getSupportedNamespaces() {
        return Collections.unmodifiableList(this.supportedNamespaces);
    }

    public double getDelta() {
        return this.delta;
    }

    /**
     * The only method that replaces the flags object written as field 18.
     */
    public final void setOptionalFlags(OptionalFlags optionalFlags) {
        this.optionalFlagsB = optionalFlags;
    }

    public final boolean isCredentialsEnabled() {
        return this.enableCredentials;
    }

    public final boolean isVolumeControlEnabled() {
        return this.enableVolumeControl;
    }

    public final boolean isMuteControlEnabled() {
        return this.enableMuteControl;
    }

    public final boolean isDebugLoggingEnabled() {
        return this.enableDebugLogging;
    }

    public LiveEventImage getMediaOptions() {
        return this.mediaOptions;
    }

    /**
     * Writes fields with ids 2 to 18 between beginHeader and finishHeader, and finishHeader
     * records the total length once the body is written. Fields are identified by their ids, so
     * each id must stay fixed. Every writeNull argument is false, so a null value leaves its field
     * out instead of writing a null marker. Field 15 always carries 0.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, getApplicationId(), false);
        SafeParcelWriter.writeList(parcel, 3, getSupportedNamespaces(), false);
        SafeParcelWriter.writeBoolean(parcel, 4, isCastingEnabled());
        SafeParcelWriter.writeParcelable(parcel, 5, getLaunchOptions(), flags, false);
        SafeParcelWriter.writeBoolean(parcel, 6, isRelaunchIfRunning());
        SafeParcelWriter.writeParcelable(parcel, 7, getMediaOptions(), flags, false);
        SafeParcelWriter.writeBoolean(parcel, 8, isResumeSavedSession());
        SafeParcelWriter.writeDouble(parcel, 9, getDelta());
        SafeParcelWriter.writeBoolean(parcel, 10, this.enableStatusReporting);
        SafeParcelWriter.writeBoolean(parcel, 11, this.enableCredentials);
        SafeParcelWriter.writeBoolean(parcel, 12, this.enableVolumeControl);
        SafeParcelWriter.writeList(parcel, 13, getExtraNamespaces(), false);
        SafeParcelWriter.writeBoolean(parcel, 14, isDebugLoggingEnabled());
        SafeParcelWriter.writeInt(parcel, 15, 0);
        SafeParcelWriter.writeBoolean(parcel, 16, isMuteControlEnabled());
        SafeParcelWriter.writeParcelable(parcel, 17, this.optionalFlagsA, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 18, this.optionalFlagsB, flags, false);
        SafeParcelWriter.finishHeader(parcel, header);
    }

    /**
     * Shared defaults that Builder.build hands to every SessionOptions it creates, so all built
     * instances share these same flag objects.
     */
    public static final StateFlags DEFAULT_STATE_FLAGS = new StateFlags(false);
    public static final OptionalFlags DEFAULT_OPTIONAL_FLAGS = new OptionalFlags(0);

    public static final LiveEventImage DEFAULT_MEDIA_OPTIONS;

    public static final Parcelable.Creator<SessionOptions> CREATOR;

    static {
        // Static initialisers run in textual order, so the two flag defaults above exist before
        // this block builds DEFAULT_MEDIA_OPTIONS with enabled off and no details, and then
        // creates CREATOR.
        LiveEventImage.Builder builder = new LiveEventImage.Builder();
        builder.setEnabled(false);
        builder.setDetails(null);
        DEFAULT_MEDIA_OPTIONS = builder.build();
        CREATOR = new SessionOptionsCreator();
    }

    /**
     * Collects session settings with defaults and turns them into a SessionOptions; only media
     * options, launch options and application id have setters, and other values change only
     * through the public fields.
     */
    public static final class Builder {
        public String applicationId;
        public List supportedNamespaces;
        public boolean castingEnabled;
        public LaunchOptions launchOptions;
        public boolean relaunchIfRunning;
        public e2_2 mediaOptionsBuilder;
        public boolean resumeSavedSession;
        public double delta;
        public boolean enableDebugLogging;
        public final List extraNamespaces;
        public boolean enableMuteControl;
        public final e2_2 optionalFlagsA;
        public final e2_2 optionalFlagsB;

        /**
         * Defaults: empty namespace lists, a default LaunchOptions, relaunch, resume and mute
         * control on, casting and debug logging off, and a null applicationId, which the
         * SessionOptions constructor turns into "".
         */
        public Builder() {
            this.supportedNamespaces = new ArrayList();
            this.launchOptions = new LaunchOptions();
            this.relaunchIfRunning = true;
            this.mediaOptionsBuilder = e2_2.b();
            this.resumeSavedSession = true;
            this.delta = 0.05000000074505806d;
            this.enableDebugLogging = false;
            this.extraNamespaces = new ArrayList();
            this.enableMuteControl = true;
            this.optionalFlagsA = e2_2.b();
            this.optionalFlagsB = e2_2.b();
        }

        public SessionOptions build() {
            // Media options come from passing DEFAULT_MEDIA_OPTIONS to mediaOptionsBuilder.a; the
            // holder starts as e2_2.b(), and setMediaOptions is the only method that replaces it.
            LiveEventImage liveEventImage = (LiveEventImage) this.mediaOptionsBuilder.a(SessionOptions.DEFAULT_MEDIA_OPTIONS);
            StateFlags stateFlags = SessionOptions.DEFAULT_STATE_FLAGS;
            i2_2.c(stateFlags, "use Optional.orNull() instead of Optional.or(null)");
            OptionalFlags optionalFlags = SessionOptions.DEFAULT_OPTIONAL_FLAGS;
            i2_2.c(optionalFlags, "use Optional.orNull() instead of Optional.or(null)");
            // The lists are passed by reference: the constructor copies supportedNamespaces but
            // keeps extraNamespaces, so changing this Builder's extraNamespaces after build
            // changes what the built object reports.
            return new SessionOptions(this.applicationId, this.supportedNamespaces, this.castingEnabled, this.launchOptions, this.relaunchIfRunning, liveEventImage, this.resumeSavedSession, this.delta, false, false, this.enableDebugLogging, this.extraNamespaces, this.enableMuteControl, 0, false, stateFlags, optionalFlags);
        }

        public Builder setMediaOptions(LiveEventImage liveEventImage) {
            this.mediaOptionsBuilder = e2_2.c(liveEventImage);
            return this;
        }

        /**
         * Null is accepted here; the SessionOptions constructor replaces it with a default
         * LaunchOptions.
         */
        public Builder setLaunchOptions(LaunchOptions launchOptions) {
            this.launchOptions = launchOptions;
            return this;
        }

        /**
         * Null or empty ids become "" in the built SessionOptions.
         */
        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }
    }
}
