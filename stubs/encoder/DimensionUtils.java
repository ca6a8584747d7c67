/*
 * Stand-in for the Meizu live photo encoder of the vendor SDK (it muxes a cover image and a video
 * into Meizu's live photo file through the vendor's native encoder), which no registry serves.
 * Only the member the app calls: it writes nothing and reports failure, so MeizuLiveSave falls
 * back to saving the plain image.
 */
package encoder;

import java.io.File;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    /** data: the live photo holder with the image and video streams (livephoto.DismissRunnable). */
    public static boolean writeLivePhoto(File output, Object data) {
        return false;
    }
}
