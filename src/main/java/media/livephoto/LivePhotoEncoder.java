/*
 * Contract for writing a live photo from two streams and for reporting device support.
 */
package media.livephoto;

import java.io.InputStream;

public interface LivePhotoEncoder {
    /**
     * By default returns -1 without reading either stream; implementations override it.
     */
    default int encode(String imagePath, String videoPath, InputStream photoStream, InputStream videoStream) throws Exception {
        return -1;
    }

    boolean isDeviceSupportLivePhoto();
}
