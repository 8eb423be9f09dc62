/*
 * Hands callers a fresh, unconfigured picture-in-picture parameters builder on each call.
 */
package pip;

import android.app.PictureInPictureParams;

public abstract class PipParams {
    public static PictureInPictureParams.Builder createBuilder() {
        return new PictureInPictureParams.Builder();
    }
}
