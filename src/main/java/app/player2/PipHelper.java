/*
 * Returns a new, unconfigured PictureInPictureParams.Builder on each call.
 */
package app.player2;

import android.app.PictureInPictureParams;

public abstract class PipHelper {

    public static PictureInPictureParams.Builder createPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
