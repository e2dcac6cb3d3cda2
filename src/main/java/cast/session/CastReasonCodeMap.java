/*
 * Holds a map read once, in the constructor, from a Bundle under a fixed key that names cast
 * status codes mapped to cast reason codes.
 */
package cast.session;

import android.os.Bundle;

import com.google.android.gms.internal.cast.i_2;

import java.util.Map;

public class CastReasonCodeMap {

    public final Map statusCodeMap;

    public CastReasonCodeMap(Bundle bundle) {
        this.statusCodeMap = i_2.a(bundle, "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES");
    }
}
