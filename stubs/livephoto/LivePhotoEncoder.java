/*
 * Stand-in for the live photo interface of vivo's external_livephoto SDK (the type
 * VivoLivePhotoFactory creates; its implementations VivoLivePhotoV1/V2 are the SDK's internals,
 * which no registry serves). Only the members the app calls (VivoLiveSave).
 */
package livephoto;

import java.io.InputStream;

public interface LivePhotoEncoder {
    boolean isDeviceSupportLivePhoto();

    /** Writes outPutDir + outPutFileName + ".jpg" from the cover and the video; 0 = success. */
    int encode(String outPutDir, String outPutFileName, InputStream imageStream, InputStream videoStream) throws Exception;
}
