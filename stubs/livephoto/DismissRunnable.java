/*
 * Stand-in for the live photo data holder of Meizu's live photo SDK (cover and video streams that
 * its encoder, stubs/encoder/DimensionUtils, muxes), which no registry serves. Only the members
 * the app sets (MeizuLiveSave).
 */
package livephoto;

import java.io.InputStream;

public class DismissRunnable {
    public InputStream imageStream;
    public InputStream videoStream;
}
